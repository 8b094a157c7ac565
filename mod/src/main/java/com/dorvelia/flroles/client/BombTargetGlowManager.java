/*
 * Holds the UUID of the current bomb target on the client, replacing it from each server payload
 * and exposing it through a getter.
 */
package com.dorvelia.flroles.client;

import com.dorvelia.flroles.network.BombTargetS2CPayload;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class BombTargetGlowManager {
    private static UUID currentTarget;

    private BombTargetGlowManager() {
    }

    public static void setTarget(class_310 client, BombTargetS2CPayload payload) {
        // The old target is always cleared first, so a payload without a target leaves none set.
        clearTarget(client);

        if (!payload.hasTarget()) {
            return;
        }

        currentTarget = payload.targetId();
    }

    private static void clearTarget(class_310 client) {
        if (currentTarget == null) {
            return;
        }
        currentTarget = null;
    }

    /**
     * Returns null when no target is set.
     */
    public static UUID getCurrentTarget() {
        return currentTarget;
    }
}
