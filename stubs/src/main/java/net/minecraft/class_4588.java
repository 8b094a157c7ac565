// Stand-in for Minecraft 1.21.1 VertexConsumer (class_4588): a descriptor type of model rendering.
package net.minecraft;

public interface class_4588 {
}
