package com.dorvelia.flroles.client;

import de.maxhenkel.voicechat.VoicechatClient;
import de.maxhenkel.voicechat.config.ClientConfig;
import de.maxhenkel.voicechat.integration.freecam.FreecamMode;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/**
 * Frontend: keep Simple Voice Chat's freecam_mode in sync.
 *
 *  - CameraTabletScreen open + Instinct NOT held -> FreecamMode.PLAYER
 *  - CameraTabletScreen open + Instinct held     -> FreecamMode.CAMERA
 *  - Any other screen (inventory, pause, etc.)   -> FreecamMode.CAMERA
 */
@Environment(EnvType.CLIENT)
public final class VoicechatFreecamModeController {
    private VoicechatFreecamModeController() {}

    // Last mode that was logged, so each change is printed once.
    private static FreecamMode lastMode = null;

    public static void tick(class_310 client) {
        // Without a voice chat client config there is nothing to sync, so the whole tick is
        // skipped.
        if (VoicechatClient.CLIENT_CONFIG == null) return;
        if (client.field_1724 == null) return;

        boolean onCameraTablet = client.field_1755 instanceof CameraTabletScreen;
        boolean instinctHeld = CameraInputHelper.isInstinctHeld();

        // CAMERA is the default: only the tablet screen with Instinct released switches to PLAYER.
        FreecamMode desired = FreecamMode.CAMERA;
        if (onCameraTablet && !instinctHeld) {
            desired = FreecamMode.PLAYER;
        }

        ClientConfig cfg = VoicechatClient.CLIENT_CONFIG;

        // Apply only when changed.
        FreecamMode current = cfg.freecamMode.get();
        // Writes only when the value differs, so the config is not set again on every tick.
        if (current != desired) {
            cfg.freecamMode.set(desired);
        }

        // lastMode starts as null, so the first tick always logs once.
        if (lastMode != desired) {
            lastMode = desired;
            System.out.println("[FLRoles] Voicechat freecam_mode -> " + desired);
        }
    }
}
