// Stand-in for Minecraft 1.21.1 RegistryKeys (class_7924): only what flroles calls.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_2248>> field_41254 = new class_5321<>(class_2960.method_60654("block"));

    private class_7924() {
    }
}
