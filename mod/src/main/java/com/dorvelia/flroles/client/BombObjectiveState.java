/*
 * Client-side record of which player UUIDs have met their bomb objective, updated through set and
 * queried through isMet.
 */
package com.dorvelia.flroles.client;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class BombObjectiveState {
    private static final Set<UUID> MET = new HashSet<>();

    private BombObjectiveState() {
    }

    /**
     * Adding an id that is already present, or removing one that is absent, changes nothing.
     */
    public static void set(UUID playerId, boolean met) {
        if (met) {
            MET.add(playerId);
        } else {
            MET.remove(playerId);
        }
    }

    public static boolean isMet(UUID playerId) {
        return MET.contains(playerId);
    }
}
