// Stand-in for Minecraft 1.21.1 PlayerInventory (class_1661): 36 main slots and the off hand.
package net.minecraft;

/**
 * Has no armor slots, so the off hand is slot 36 and the size is 37, where Minecraft has armor at
 * 36 to 39 and the off hand at 40.
 */
public class class_1661 {
    public static final int OFF_HAND_SLOT = 36;
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    private final class_2371<class_1799> offHand = class_2371.method_10213(1, class_1799.field_8037);
    public int field_7545;
    public class_1657 field_7546;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    public int method_5439() {
        return field_7547.size() + offHand.size();
    }

    public class_1799 method_5438(int slot) {
        return slot == OFF_HAND_SLOT ? offHand.get(0) : field_7547.get(slot);
    }

    public void setStack(int slot, class_1799 stack) {
        if (slot == OFF_HAND_SLOT) {
            offHand.set(0, stack);
        } else {
            field_7547.set(slot, stack);
        }
    }

    public void method_7373(double scrollAmount) {
        field_7545 = Math.floorMod(field_7545 - (int) Math.signum(scrollAmount), 9);
    }

    public void method_7365(int slot) {
        class_1799 selected = field_7547.get(field_7545);
        field_7547.set(field_7545, field_7547.get(slot));
        field_7547.set(slot, selected);
    }

    public boolean insertStack(class_1799 stack) {
        for (int slot = 0; slot < field_7547.size(); slot++) {
            if (field_7547.get(slot).isEmpty()) {
                field_7547.set(slot, stack);
                return true;
            }
        }
        return false;
    }
}
