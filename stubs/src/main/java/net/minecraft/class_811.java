// Stand-in for Minecraft 1.21.1 ModelTransformationMode (class_811): a descriptor type of the held-item renderer.
package net.minecraft;

public enum class_811 {
    field_4320
}
