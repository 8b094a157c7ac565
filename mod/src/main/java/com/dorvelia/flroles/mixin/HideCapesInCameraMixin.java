/*
 * Cancels class_972.method_4177 at its head whenever a local player exists and
 * client.method_1560() returns anything other than that player. The test never looks at the
 * rendered player argument, so in that state nothing is drawn for any player, the local one
 * included.
 */
package com.dorvelia.flroles.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_972;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_972.class)
public class HideCapesInCameraMixin {
    @Inject(method = "method_4177(Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;ILnet/minecraft/class_742;FFFFFF)V", at = @At("HEAD"), cancellable = true)
    private void flroles$hideCapes(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player,
            float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // The null check keeps the hook idle before a local player exists, because with no player
        // the inequality alone would cancel every call.
        if (client.field_1724 != null && client.method_1560() != client.field_1724) {
            ci.cancel();
        }
    }
}
