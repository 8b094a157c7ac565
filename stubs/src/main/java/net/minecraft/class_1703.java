// Stand-in for Minecraft 1.21.1 ScreenHandler (class_1703): the player's inventory screen, slot clicks and cursor.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1703 {
    private final class_1661 inventory;
    private final List<class_1735> slots = new ArrayList<>();
    private class_1799 cursor = class_1799.field_8037;
    private int contentUpdates;

    public class_1703(class_1661 inventory) {
        this.inventory = inventory;
        for (int i = 0; i < inventory.method_5439(); i++) {
            slots.add(new class_1735(inventory, i));
        }
    }

    /** Pick-up swaps the cursor with the slot; swap exchanges the slot with hotbar slot {@code button}. */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        class_1735 slot = method_7611(slotIndex);
        class_1799 inSlot = slot.method_7677();
        if (actionType == class_1713.field_7791) {
            slot.setStack(inventory.method_5438(button));
            inventory.setStack(button, inSlot);
        } else {
            slot.setStack(cursor);
            cursor = inSlot;
        }
    }

    public class_1735 method_7611(int index) {
        return slots.get(index);
    }

    public class_1799 method_34255() {
        return cursor;
    }

    public void method_7623() {
        contentUpdates++;
    }

    public int getContentUpdates() {
        return contentUpdates;
    }
}
