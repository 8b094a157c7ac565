// Stand-in for Minecraft 1.21.1 DataComponentTypes (class_9334): only what flroles calls.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9279> field_49628 = new class_9331<>("custom_data");
    public static final class_9331<class_6538> field_49634 = new class_9331<>("can_place_on");

    private class_9334() {
    }
}
