// Stand-in for Minecraft 1.21.1 Slot (class_1735): one inventory slot of a screen handler.
package net.minecraft;

public record class_1735(class_1661 inventory, int index) {
    public class_1799 method_7677() {
        return inventory.method_5438(index);
    }

    public void setStack(class_1799 stack) {
        inventory.setStack(index, stack);
    }
}
