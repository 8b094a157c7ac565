/*
 * Redirects the method_19326 position read inside ALSpeakerBase.setPositionSync, so voice chat
 * hears from either the viewed camera or the local player. The camera's own position passes
 * through when there is no player or world, when instinct is held with the tablet open and another
 * camera entity active, or when the player is its own camera entity and no tablet is open. Every
 * other case rebuilds flroles$playerCamera and returns its position. The remaining hooks only
 * print to standard output.
 */
package com.dorvelia.flroles.mixin;

import com.dorvelia.flroles.client.CameraInputHelper;
import com.dorvelia.flroles.client.CameraTabletScreen;

import de.maxhenkel.voicechat.voice.client.speaker.ALSpeakerBase;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_5498;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(value = ALSpeakerBase.class, remap = false)
public class LockVoicechatListenerToPlayerMixin {
    @Unique
    private final class_4184 flroles$playerCamera = new class_4184();
    @Unique
    private static Boolean flroles$lastUsingCameraListener = null;

    static {
        System.out.println("[FLRoles] LockVoicechatListenerToPlayerMixin loaded");
    }

    @Inject(method = "<init>(Lde/maxhenkel/voicechat/voice/client/SoundManager;IILjava/util/UUID;)V", at = @At("TAIL"), remap = false)
    private void flroles$voicechatCtor(CallbackInfo ci) {
        System.out.println("[FLRoles] ALSpeakerBase ctor");
    }

    @Redirect(method = "setPositionSync(Lnet/minecraft/class_243;F)V",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/class_4184;method_19326()Lnet/minecraft/class_243;"), remap = false)
    private class_243 flroles$lockVoicechatListener(class_4184 camera) {
        System.out.println("[FLRoles] ALSpeakerBase.setPositionSync hook");
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) {
            return camera.method_19326();
        }

        boolean onCameraTablet = client.field_1755 instanceof CameraTabletScreen;
        if (onCameraTablet) {
            System.out.println("[FLRoles] Voice chat listener (tablet): " + (CameraInputHelper.isInstinctHeld() ? "camera" : "player"));
        }

        // For example, with the tablet open, the camera entity not the player and instinct held,
        // this returns the camera position. Releasing the key drops through to the rebuilt player
        // view below.
        if (onCameraTablet && client.method_1560() != client.field_1724 && CameraInputHelper.isInstinctHeld()) {
            flroles$logState(true);
            return camera.method_19326();
        }

        // This pass-through needs the tablet closed, so a tablet that is open while the player is
        // still the camera entity falls through to the rebuilt view.
        if (client.method_1560() == client.field_1724 && !onCameraTablet) {
            flroles$logState(false);
            return camera.method_19326();
        }

        class_5498 perspective = client.field_1690.method_31044();
        boolean thirdPerson = !perspective.method_31034();
        boolean inverseView = perspective.method_31035();
        flroles$playerCamera.method_19321(client.field_1687, client.field_1724, thirdPerson, inverseView, 1.0f);
        flroles$logState(false);
        return flroles$playerCamera.method_19326();
    }

    @Unique
    private static void flroles$logState(boolean usingCameraListener) {
        // A line is printed only when the value changes, so the sequence true, true, false prints
        // two lines.
        if (flroles$lastUsingCameraListener != null && flroles$lastUsingCameraListener == usingCameraListener) {
            return;
        }
        flroles$lastUsingCameraListener = usingCameraListener;
        String message = usingCameraListener
                ? "[FLRoles] Voice chat listener: camera"
                : "[FLRoles] Voice chat listener: player";
        System.out.println(message);
    }
}
