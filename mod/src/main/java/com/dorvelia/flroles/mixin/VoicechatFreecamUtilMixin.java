/*
 * Steers FreecamUtil while the camera tablet screen is open. With a player present,
 * isFreecamEnabled is forced to true. getReferencePoint then returns the game renderer's camera
 * position if instinct is held and the camera entity is not the player, and otherwise the player's
 * method_5836(1.0f) position. Outside the tablet screen, or with no player or world, both methods
 * run unchanged.
 */
package com.dorvelia.flroles.mixin;

import com.dorvelia.flroles.client.CameraInputHelper;
import com.dorvelia.flroles.client.CameraTabletScreen;

import de.maxhenkel.voicechat.integration.freecam.FreecamUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = FreecamUtil.class, remap = false)
public class VoicechatFreecamUtilMixin {
    @Inject(method = "getReferencePoint()Lnet/minecraft/class_243;", at = @At("HEAD"), cancellable = true)
    private static void flroles$overrideReferencePoint(CallbackInfoReturnable<class_243> cir) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }

        if (!(client.field_1755 instanceof CameraTabletScreen)) {
            return;
        }

        // Both conditions must hold, so holding instinct while the player is still its own camera
        // entity yields the player position.
        if (CameraInputHelper.isInstinctHeld() && client.method_1560() != client.field_1724) {
            class_4184 camera = client.field_1773.method_19418();
            cir.setReturnValue(camera.method_19326());
        } else {
            cir.setReturnValue(client.field_1724.method_5836(1.0f));
        }
    }

    @Inject(method = "isFreecamEnabled()Z", at = @At("HEAD"), cancellable = true)
    private static void flroles$forceFreecamEnabled(CallbackInfoReturnable<Boolean> cir) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return;
        }
        if (client.field_1755 instanceof CameraTabletScreen) {
            cir.setReturnValue(true);
        }
    }
}
