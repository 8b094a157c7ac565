/*
 * Widens the voice chat server's broadcast range while at least one player listens through a
 * camera and restores it when none do. Each state change updates a set of listener UUIDs and then
 * recomputes the range from the configured value captured the first time it is needed.
 */
package com.dorvelia.flroles;

import de.maxhenkel.voicechat.Voicechat;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_3222;

public final class VoicechatBroadcastRangeManager {
    private static final double CAMERA_BROADCAST_RANGE = 256.0;
    private static final Set<UUID> CAMERA_LISTENERS = new HashSet<>();

    /**
     * Captured from the voice chat config before this class ever changes it; null means it has not
     * been captured yet.
     */
    private static Double defaultBroadcastRange = null;

    private VoicechatBroadcastRangeManager() {
    }

    /**
     * Adding an id that is already present, or removing one that is absent, leaves the set
     * unchanged, but the range is still recomputed.
     */
    public static void setCameraListener(class_3222 player, boolean active) {
        if (defaultBroadcastRange == null) {
            defaultBroadcastRange = Voicechat.SERVER_CONFIG.broadcastRange.get();
        }
        UUID id = player.method_5667();
        if (active) {
            CAMERA_LISTENERS.add(id);
        } else {
            CAMERA_LISTENERS.remove(id);
        }
        applyBroadcastRange();
    }

    private static void applyBroadcastRange() {
        if (defaultBroadcastRange == null) {
            defaultBroadcastRange = Voicechat.SERVER_CONFIG.broadcastRange.get();
        }
        // With a default of 48 and one listener the target becomes 256; with a default of 300 it
        // stays 300. With no listeners it falls back to the captured default.
        double target = defaultBroadcastRange;
        // While anyone listens through a camera, widen the range so remote voices stay audible
        if (!CAMERA_LISTENERS.isEmpty()) {
            target = Math.max(target, CAMERA_BROADCAST_RANGE);
        }
        // The config is only written when the value actually differs, which avoids needless sets
        // on repeated calls.
        if (Voicechat.SERVER_CONFIG.broadcastRange.get() != target) {
            Voicechat.SERVER_CONFIG.broadcastRange.set(target);
        }
    }
}
