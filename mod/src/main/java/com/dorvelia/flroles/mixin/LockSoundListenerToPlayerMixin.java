/*
 * Takes over the class_1144.method_4876 listener update whenever the camera's method_19331 entity
 * is not the local player. If instinct is held, the listener follows the given camera. Otherwise a
 * new class_4184 is set up from the world, the player and the current perspective, and the
 * listener follows that. With no player or world, or when the camera already tracks the player,
 * the original method runs.
 */
package com.dorvelia.flroles.mixin;

import com.dorvelia.flroles.client.CameraInputHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1140;
import net.minecraft.class_1144;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_5498;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1144.class)
public class LockSoundListenerToPlayerMixin {
    @Shadow
    private class_1140 field_5590;

    @Inject(method = "method_4876(Lnet/minecraft/class_4184;)V", at = @At("HEAD"), cancellable = true)
    private void flroles$lockListenerToPlayer(class_4184 camera, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }
        if (camera.method_19331() == client.field_1724) {
            // real in-game play
            return;
        }

        if (CameraInputHelper.isInstinctHeld()) {
            // camera listener
            this.field_5590.method_4840(camera);
            ci.cancel();
            return;
        }

        // listen from the player's own view
        class_4184 playerCamera = new class_4184();
        class_5498 perspective = client.field_1690.method_31044();
        // thirdPerson is the negation of method_31034, so the rebuilt view matches the perspective
        // option currently selected.
        boolean thirdPerson = !perspective.method_31034();
        boolean inverseView = perspective.method_31035();
        playerCamera.method_19321(client.field_1687, client.field_1724, thirdPerson, inverseView, 1.0f);
        this.field_5590.method_4840(playerCamera);

        ci.cancel();
    }
}
