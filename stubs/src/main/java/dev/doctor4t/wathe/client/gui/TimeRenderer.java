// Stand-in for Wathe's TimeRenderer: draws the world time in seconds.
package dev.doctor4t.wathe.client.gui;

import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_746;

public final class TimeRenderer {
    private TimeRenderer() {
    }

    public static void renderHud(class_327 textRenderer, class_746 player, class_332 context, float tickDelta) {
        String time = (player.method_37908().method_8510() / 20) + "s";
        context.method_51433(textRenderer, time, context.method_51421() / 2 - textRenderer.method_1727(time) / 2, 6, 0xFFFFFF, true);
    }
}
