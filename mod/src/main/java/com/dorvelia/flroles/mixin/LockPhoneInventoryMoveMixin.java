/*
 * Cancels class_1703.method_7593 at its head when a click would touch an open PHONE. It checks
 * three places in order: the cursor stack, then the inventory slot numbered by button under action
 * field_7791, then the slot at slotIndex. A match in any one of them cancels the whole click. The
 * class has no environment annotation, so the hook is not limited to the client.
 */
package com.dorvelia.flroles.mixin;

import com.dorvelia.flroles.ModItems;
import com.dorvelia.flroles.item.PhoneItem;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1703.class)
public abstract class LockPhoneInventoryMoveMixin {
    @Inject(method = "method_7593(IILnet/minecraft/class_1713;Lnet/minecraft/class_1657;)V", at = @At("HEAD"), cancellable = true)
    private void flroles$blockOpenPhoneMove(int slotIndex, int button, class_1713 actionType, class_1657 player, CallbackInfo ci) {
        // Stops an opened phone from being moved by any slot click
        class_1703 self = (class_1703) (Object) this;
        
        class_1799 cursor = self.method_34255();
        if (cursor.method_31574(ModItems.PHONE) && PhoneItem.isOpen(cursor)) {
            ci.cancel();
            return;
        }

        // Checking button against method_5439 keeps the method_5438 lookup in range, and any
        // out-of-range button simply skips this check.
        if (actionType == class_1713.field_7791 && button >= 0 && button < player.method_31548().method_5439()) {
            class_1799 hotbarStack = player.method_31548().method_5438(button);
            if (hotbarStack.method_31574(ModItems.PHONE) && PhoneItem.isOpen(hotbarStack)) {
                ci.cancel();
                return;
            }
        }

        // A negative slotIndex skips the lookup. An index past the slot list throws
        // IndexOutOfBoundsException, which is caught so the click goes ahead.
        if (slotIndex >= 0) {
            try {
                class_1799 inSlot = self.method_7611(slotIndex).method_7677();
                if (inSlot.method_31574(ModItems.PHONE) && PhoneItem.isOpen(inSlot)) {
                    ci.cancel();
                }
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
    }
}
