// Stand-in for Minecraft 1.21.1 VertexConsumer (class_4588): takes each drawn model part's turn instead of its vertices.
package net.minecraft;

public interface class_4588 {
    void drawPart(float pitch, float yaw);
}
