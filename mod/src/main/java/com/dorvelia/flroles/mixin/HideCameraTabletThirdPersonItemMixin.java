/*
 * Client-side hook on class_989's method_4192 that skips drawing a held item when the stack is a
 * camera tablet, placeable camera, sticky bomb or bomb trigger and the holding entity is a
 * class_742. Other items, and these items held by other entities, render as usual.
 */
package com.dorvelia.flroles.mixin;

import com.dorvelia.flroles.ModItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_811;
import net.minecraft.class_989;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_989.class)
public class HideCameraTabletThirdPersonItemMixin {
    @Inject(method = "method_4192(Lnet/minecraft/class_1309;Lnet/minecraft/class_1799;Lnet/minecraft/class_811;Lnet/minecraft/class_1306;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V", at = @At("HEAD"), cancellable = true)
    private void flroles$hideThirdPersonItem(class_1309 entity, class_1799 stack, class_811 mode, class_1306 arm, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
        // The item is checked first, and a stack of any other item returns at once so the original
        // method draws it.
        if (!(stack.method_31574(ModItems.CAMERA_TABLET) || stack.method_31574(ModItems.PLACEABLE_CAMERA) || stack.method_31574(ModItems.STICKY_BOMB) || stack.method_31574(ModItems.BOMB_TRIGGER))) {
            return;
        }
        // Only class_742 holders are hidden, so any class_1309 that is not a class_742 still shows
        // these items.
        if (!(entity instanceof class_742)) {
            return;
        }
        // Cancelling at HEAD skips the whole method body for this stack and arm, whatever display
        // mode is passed in.
        ci.cancel();
    }
}
