// Stand-in for Minecraft 1.21.1 EntityAttributes (class_5134): only what flroles calls.
package net.minecraft;

public final class class_5134 {
    /**
     * Each entry holds just the id string, not an attribute.
     */
    public static final class_6880<String> field_23716 = new class_6880<>("generic.max_health");
    public static final class_6880<String> field_23719 = new class_6880<>("generic.movement_speed");
    public static final class_6880<String> field_47760 = new class_6880<>("generic.scale");
    public static final class_6880<String> field_49078 = new class_6880<>("generic.gravity");

    private class_5134() {
    }
}
