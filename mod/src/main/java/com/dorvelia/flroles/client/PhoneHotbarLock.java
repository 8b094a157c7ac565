/*
 * While the main hand holds an open phone item, pins the selected hotbar slot to the one that was
 * selected when the phone was first seen open. Each tick, it also consumes a queued press from
 * each key binding in field_1852. lockedSlot is -1 whenever no lock is active, and it resets once
 * there is no player or the phone is no longer open.
 */
package com.dorvelia.flroles.client;

import com.dorvelia.flroles.ModItems;
import com.dorvelia.flroles.item.PhoneItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class PhoneHotbarLock {
    private static int lockedSlot = -1;

    private PhoneHotbarLock() {
    }

    public static void tick(class_310 client) {
        if (client.field_1724 == null) {
            lockedSlot = -1;
            return;
        }

        class_1799 mainHand = client.field_1724.method_6047();
        boolean holdingOpenPhone = mainHand.method_31574(ModItems.PHONE) && PhoneItem.isOpen(mainHand);

        if (holdingOpenPhone) {
            // The slot is captured only on the first tick the phone is seen open, so later slot
            // changes are reverted to it.
            if (lockedSlot == -1) {
                lockedSlot = client.field_1724.method_31548().field_7545;
            }
            if (client.field_1724.method_31548().field_7545 != lockedSlot) {
                // For example, with the phone open in slot 2, any change to slot 3 is set back to
                // 2 on the same tick.
                client.field_1724.method_31548().field_7545 = lockedSlot;
            }
            if (client.field_1690 != null && client.field_1690.field_1852 != null) {
                for (int i = 0; i < client.field_1690.field_1852.length; i++) {
                    client.field_1690.field_1852[i].method_1436();
                }
            }
        } else {
            lockedSlot = -1;
        }
    }
}
