// Stand-in for Minecraft 1.21.1 TypedActionResult (class_1271): only what flroles calls.
package net.minecraft;

public record class_1271<T>(class_1269 result, T value) {
    public static <T> class_1271<T> method_22430(T value) {
        return new class_1271<>(class_1269.field_5811, value);
    }

    public static <T> class_1271<T> method_29237(T value, boolean swingHand) {
        return new class_1271<>(class_1269.field_5812, value);
    }
}
