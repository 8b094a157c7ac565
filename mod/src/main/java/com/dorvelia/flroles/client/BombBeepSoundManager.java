/*
 * Plays one looping bomb beep on the client. It keeps a single handle so that a new start, or
 * stop, halts the previous loop.
 */
package com.dorvelia.flroles.client;

import com.dorvelia.flroles.ModSounds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1102;
import net.minecraft.class_1144;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

@Environment(EnvType.CLIENT)
public final class BombBeepSoundManager {
    /**
     * The sound currently playing, or null when none; only one beep loop exists at a time.
     */
    private static class_1102 current;

    private BombBeepSoundManager() {
    }

    public static void start(class_310 client) {
        // Any running loop is stopped first, so repeated starts never stack beeps.
        stop(client);
        // Looping beep played relative to the listener
        current = new class_1102(ModSounds.BOMB_BEEP, class_3419.field_15248, class_5819.method_43047()) {
            {
                // Sets full volume and pitch, turns on repeat, and sets zero delay between repeats
                // so the beep loops without gaps.
                field_18936 = true;
                field_5442 = 1.0f;
                field_5441 = 1.0f;
                field_5446 = true;
                field_5451 = 0;
            }
        };
        client.method_1483().method_4873(current);
    }

    public static void stop(class_310 client) {
        if (current == null) {
            return;
        }
        class_1144 soundManager = client.method_1483();
        soundManager.method_4870(current);
        // Clearing the handle lets a later stop return early instead of halting an old sound
        // again.
        current = null;
    }
}
