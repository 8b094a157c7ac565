/*
 * Plays one looping phone-call sound at a time: start stops any sound it started earlier, then
 * plays a new one, while stop removes the current sound from the sound manager and forgets it.
 */
package com.dorvelia.flroles.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1102;
import net.minecraft.class_1144;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

@Environment(EnvType.CLIENT)
public final class PhoneCallSoundManager {
    /**
     * Only the most recently started sound is tracked.
     */
    private static class_1102 current;

    private PhoneCallSoundManager() {
    }

    public static void start(class_310 client, class_3414 sound) {
        // Stopping first keeps at most one tracked call sound playing.
        stop(client);
        // An instance initializer sets the inherited fields, because this constructor takes only
        // the sound, category and random source.
        current = new class_1102(sound, class_3419.field_15248, class_5819.method_43047()) {
            {
                this.field_18936 = true;
                this.field_5442 = 1.0f;
                this.field_5441 = 1.0f;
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
        current = null;
    }
}
