/*
 * Replaces the texture identifier that class_1007's method_4216 returns with a black flroles
 * texture whenever the client's method_1560 entity is not its own field_1724 player; the player
 * argument is ignored, so every player drawn then turns black.
 */
package com.dorvelia.flroles.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public class BlackPlayerTextureInCameraMixin {
    @Unique
    private static final class_2960 BLACK_TEXTURE = class_2960.method_60655("flroles", "textures/misc/black.png");

    @Inject(method = "method_4216(Lnet/minecraft/class_742;)Lnet/minecraft/class_2960;", at = @At("HEAD"), cancellable = true)
    private void flroles$blackPlayerTexture(class_742 player, CallbackInfoReturnable<class_2960> cir) {
        var client = class_310.method_1551();
        // With no local player the original texture lookup runs unchanged.
        if (client.field_1724 == null) return;
        if (client.method_1560() == client.field_1724) return;
        // Setting a return value at HEAD cancels the original method entirely.
        cir.setReturnValue(BLACK_TEXTURE);
    }
}
