/*
 * Draws the shared game timer on the HUD only while a client-side flag is on and a local player
 * exists, passing the partial-tick value so the display moves smoothly between ticks.
 */
package com.dorvelia.flroles.client;

import dev.doctor4t.wathe.client.gui.TimeRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public final class BombAgentTimerHud {
    private static boolean enabled;

    private BombAgentTimerHud() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Called every HUD frame; it does nothing until setEnabled(true) is called.
     */
    public static void render(class_332 context, class_9779 tickCounter) {
        if (!enabled) {
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return;
        }

        float tickDelta = tickCounter.method_60637(true);
        TimeRenderer.renderHud(client.field_1772, client.field_1724, context, tickDelta);
    }
}
