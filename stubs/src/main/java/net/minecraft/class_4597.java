// Stand-in for Minecraft 1.21.1 VertexConsumerProvider (class_4597): hands out a vertex consumer for a texture, as the game's render layers do.
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_2960 texture);
}
