// Stand-in for Minecraft 1.21.1 Formatting (class_124): only what flroles calls.
package net.minecraft;

public enum class_124 {
    field_1063,
    field_1067
}
