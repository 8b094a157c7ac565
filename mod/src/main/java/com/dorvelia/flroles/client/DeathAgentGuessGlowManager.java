/*
 * Keeps the client's Death Agent guess state in static fields: the player now being guessed, plus
 * the last result's target, correctness and arrival time. setTarget sets or clears the current
 * target from a guess payload, and setResult stamps a result with the wall-clock time; the HUD
 * polls the getters each frame. A result timestamp of 0 means no result to show, and starting a
 * new guess resets it so that state ends at once.
 */
package com.dorvelia.flroles.client;

import com.dorvelia.flroles.network.DeathAgentGuessResultS2CPayload;
import com.dorvelia.flroles.network.DeathAgentGuessS2CPayload;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class DeathAgentGuessGlowManager {
    /**
     * Null when no guess is active; the HUD then falls back to the last result.
     */
    private static UUID currentTarget = null;

    private static UUID lastResultTarget = null;
    private static boolean lastResultCorrect = false;
    /**
     * Zero is the "no result" marker; the HUD skips the result branch while this is 0.
     */
    private static long lastResultAtMs = 0L;

    // HUD display duration and animation length
    private static final long RESULT_DISPLAY_MS = 7000L;
    /**
     * The name colour blends over the first 1000 ms of the 7000 ms window, so at 500 ms it is
     * halfway from white to the end colour.
     */
    private static final long RESULT_FADE_MS = 1000L;

    private DeathAgentGuessGlowManager() {}

    public static void setTarget(class_310 client, DeathAgentGuessS2CPayload payload) {
        // An inactive payload clears only the guess target, so a result already received stays
        // visible until its window ends.
        if (!payload.active()) {
            currentTarget = null;
            return;
        }

        currentTarget = payload.targetId();

        // Starting a new guess clears any previous result overlay instantly
        lastResultTarget = null;
        lastResultAtMs = 0L;
    }

    public static UUID getCurrentTarget() {
        return currentTarget;
    }

    public static void setResult(DeathAgentGuessResultS2CPayload payload) {
        lastResultTarget = payload.targetId();
        lastResultCorrect = payload.correct();
        // The HUD compares this against System.currentTimeMillis() to get elapsed time for both
        // the display window and the fade.
        lastResultAtMs = System.currentTimeMillis();
    }

    public static UUID getLastResultTarget() {
        return lastResultTarget;
    }

    public static boolean isLastResultCorrect() {
        return lastResultCorrect;
    }

    public static long getLastResultAtMs() {
        return lastResultAtMs;
    }

    public static long getResultDisplayMs() {
        return RESULT_DISPLAY_MS;
    }

    public static long getResultFadeMs() {
        return RESULT_FADE_MS;
    }
}
