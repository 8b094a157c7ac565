// Stand-in for Minecraft 1.21.1 VertexConsumerProvider (class_4597): a descriptor type of feature rendering.
package net.minecraft;

public interface class_4597 {
}
