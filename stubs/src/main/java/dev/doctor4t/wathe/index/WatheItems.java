// Stand-in for Wathe's WatheItems: only what flroles calls.
package dev.doctor4t.wathe.index;

import net.minecraft.class_1792;

public final class WatheItems {
    public static final class_1792 REVOLVER = new class_1792(new class_1792.class_1793().method_7889(1));
    public static final class_1792 DERRINGER = new class_1792(new class_1792.class_1793().method_7889(1));

    private WatheItems() {
    }
}
