// Stand-in for Minecraft 1.21.1 DamageTypes (class_8111): only what flroles calls.
package net.minecraft;

public final class class_8111 {
    public static final class_5321<Object> field_44869 = new class_5321<>(class_2960.method_60654("generic_kill"));

    private class_8111() {
    }
}
