/*
 * While the player's main hand holds an open PHONE, both hooks cancel their class_1661 methods at
 * the head: method_7373, which takes a scroll amount, and method_7365, which takes a slot.
 * shouldLock is the only test they share, so any change to it affects both hooks.
 */
package com.dorvelia.flroles.mixin;

import com.dorvelia.flroles.ModItems;
import com.dorvelia.flroles.item.PhoneItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1661.class)
public abstract class LockHotbarMethodsMixin {
    @Shadow
    public class_1657 field_7546;

    private boolean shouldLock() {
        class_1937 world = field_7546.method_37908();
        // When the world's field_9236 is false, the lock is off no matter what the player holds.
        if (!world.field_9236) return false;
        class_1799 mainHand = field_7546.method_6047();
        return mainHand.method_31574(ModItems.PHONE) && PhoneItem.isOpen(mainHand);
    }

    @Inject(method = "method_7373(D)V", at = @At("HEAD"), cancellable = true)
    private void flroles$blockScroll(double scrollAmount, CallbackInfo ci) {
        if (shouldLock()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_7365(I)V", at = @At("HEAD"), cancellable = true)
    private void flroles$blockSwap(int slot, CallbackInfo ci) {
        if (shouldLock()) {
            ci.cancel();
        }
    }
}
