/*
 * Each tick, plays the vibration sound while any inventory stack is a phone that is ready to open,
 * not call-completed and not open, and stops it otherwise. At most one vibration instance is
 * tracked. start keeps it if it is still playing and otherwise creates a fresh one, while stop
 * both removes it from the sound manager and marks it done. With no player, the sound is stopped.
 */
package com.dorvelia.flroles.client;

import com.dorvelia.flroles.ModItems;
import com.dorvelia.flroles.ModSounds;
import com.dorvelia.flroles.item.PhoneItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1144;
import net.minecraft.class_1799;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class PhoneVibrationSoundManager {
    private static PhoneVibrationSound current;

    private PhoneVibrationSoundManager() {
    }

    public static void tick(class_310 client) {
        if (client.field_1724 == null) {
            stop(client);
            return;
        }

        boolean shouldPlay = false;
        // One timestamp is taken for the whole scan, so every stack is judged against the same
        // time.
        long nowMs = System.currentTimeMillis();
        // The scan stops at the first matching phone, since one match is enough to play.
        for (class_1799 stack : client.field_1724.method_31548().field_7547) {
            if (stack.method_31574(ModItems.PHONE)
                && PhoneItem.isReadyToOpen(stack, nowMs)
                && !PhoneItem.isCallCompleted(stack)
                && !PhoneItem.isOpen(stack)) {
                shouldPlay = true;
                break;
            }
        }

        if (shouldPlay) {
            start(client);
        } else {
            stop(client);
        }
    }

    private static void start(class_310 client) {
        class_1144 soundManager = client.method_1483();
        // An instance that is no longer playing is replaced rather than replayed, since a stopped
        // PhoneVibrationSound stays done.
        if (current != null && soundManager.method_4877(current)) {
            return;
        }
        current = new PhoneVibrationSound(ModSounds.PHONE_VIBRATION);
        soundManager.method_4873(current);
    }

    private static void stop(class_310 client) {
        if (current == null) {
            return;
        }
        client.method_1483().method_4870(current);
        // Marking the instance done as well means it reports itself finished even after being
        // removed from the manager.
        current.stop();
        current = null;
    }
}
