/*
 * Tells the server whether the local player is listening through a camera, sending a payload only
 * when that state changes. It reads the instinct state cached by CameraInputHelper, so that
 * refresh should run before this tick.
 */
package com.dorvelia.flroles.client;

import com.dorvelia.flroles.network.CameraListenerStateC2SPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class CameraListenerStateSender {
    /**
     * Null until the first send, so the first tick with a player always reports its state.
     */
    private static Boolean lastActive = null;

    private CameraListenerStateSender() {
    }

    public static void tick(class_310 client) {
        if (client.field_1724 == null) {
            return;
        }

        // Active only when the camera tablet screen is open, instinct is held, and the view entity
        // is something other than the player.
        boolean active = client.field_1755 instanceof CameraTabletScreen
            && CameraInputHelper.isInstinctHeld()
            && client.method_1560() != client.field_1724;

        // Unchanged states are not resent, which keeps the client to one payload per transition.
        if (lastActive != null && lastActive == active) {
            return;
        }

        lastActive = active;
        ClientPlayNetworking.send(new CameraListenerStateC2SPayload(active));
    }
}
