/*
 * Injected at the head of class_1007.method_4210, the hook looks up the stack in the given hand
 * and, if it matches any of four mod items, returns class_572.class_573.field_3409 at once so the
 * target's own logic never runs for those stacks. Any other stack falls through to the original
 * code unchanged.
 */
package com.dorvelia.flroles.mixin;

import com.dorvelia.flroles.ModItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_572;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public class HideCameraTabletThirdPersonPoseMixin {
    @Inject(method = "method_4210(Lnet/minecraft/class_742;Lnet/minecraft/class_1268;)Lnet/minecraft/class_572$class_573;", at = @At("HEAD"), cancellable = true)
    private static void flroles$hideThirdPersonPose(class_742 player, class_1268 hand, CallbackInfoReturnable<class_572.class_573> cir) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_31574(ModItems.CAMERA_TABLET)
                || stack.method_31574(ModItems.PLACEABLE_CAMERA)
                || stack.method_31574(ModItems.STICKY_BOMB)
                || stack.method_31574(ModItems.BOMB_TRIGGER)) {
            // Setting a return value on a cancellable callback ends the target at its head, while
            // leaving it unset lets the original code continue.
            cir.setReturnValue(class_572.class_573.field_3409);
        }
    }
}
