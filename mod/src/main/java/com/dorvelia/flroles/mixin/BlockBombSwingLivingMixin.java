/*
 * Client-side hook on class_1309's method_6104 that stops the swing for any living entity, not
 * just the local player, whose given hand holds one of five flroles items; every other item swings
 * normally.
 */
package com.dorvelia.flroles.mixin;

import com.dorvelia.flroles.ModItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1309.class)
public class BlockBombSwingLivingMixin {
    /**
     * Cancels the client-side swing when the hand holds a bomb, phone or camera item.
     */
    @Inject(method = "method_6104(Lnet/minecraft/class_1268;)V", at = @At("HEAD"), cancellable = true)
    private void flroles$blockBombSwing(class_1268 hand, CallbackInfo ci) {
        // At runtime the mixin instance is the target entity, and the cast through Object lets
        // this class call its methods.
        var self = (class_1309)(Object)this;
        var stack = self.method_5998(hand);
        // method_31574 compares the item type only, so stack count and other data on the stack
        // don't affect the match.
        if (stack.method_31574(ModItems.STICKY_BOMB)
                || stack.method_31574(ModItems.BOMB_TRIGGER)
                || stack.method_31574(ModItems.PHONE)
                || stack.method_31574(ModItems.CAMERA_TABLET)
                || stack.method_31574(ModItems.PLACEABLE_CAMERA)) {
            ci.cancel();
        }
    }
}
