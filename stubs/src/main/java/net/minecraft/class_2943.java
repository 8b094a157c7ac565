// Stand-in for Minecraft 1.21.1 TrackedDataHandlerRegistry (class_2943): only what flroles calls.
package net.minecraft;

public final class class_2943 {
    public static final class_2941<Float> field_13320 = new class_2941<>() {
    };
    public static final class_2941<Integer> field_13327 = new class_2941<>() {
    };

    private class_2943() {
    }
}
