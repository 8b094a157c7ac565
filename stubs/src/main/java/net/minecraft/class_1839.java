// Stand-in for Minecraft 1.21.1 UseAction (class_1839): only what flroles calls.
package net.minecraft;

public enum class_1839 {
    field_8952
}
