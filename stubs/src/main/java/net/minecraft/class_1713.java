// Stand-in for Minecraft 1.21.1 SlotActionType (class_1713): pick-up and swap clicks.
package net.minecraft;

public enum class_1713 {
    field_7790,
    field_7791
}
