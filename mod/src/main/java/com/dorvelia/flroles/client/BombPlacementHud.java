/*
 * Draws a centered "Placing bomb" progress bar from a start time and duration pushed in through
 * setState. The bar fills in proportion to the wall-clock time elapsed since that start.
 */
package com.dorvelia.flroles.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class BombPlacementHud {
    private static boolean active;
    private static long startedAtMs;
    private static long durationMs;

    private BombPlacementHud() {
    }

    /**
     * startedAt is compared with System.currentTimeMillis, so it must come from the same wall
     * clock.
     */
    public static void setState(boolean isActive, long startedAt, long duration) {
        active = isActive;
        startedAtMs = startedAt;
        durationMs = duration;
    }

    public static void render(class_332 context) {
        // A duration of zero or less is skipped, which also keeps the division below from dividing
        // by zero.
        if (!active || durationMs <= 0) {
            return;
        }

        long nowMs = System.currentTimeMillis();
        // Example: 1000 ms into a 4000 ms placement, progress is 0.25 and 30 of the 120 pixels are
        // filled. Clamping keeps a future start at 0 and an overrun at full.
        float progress = (float) (nowMs - startedAtMs) / (float) durationMs;
        if (progress < 0.0f) {
            progress = 0.0f;
        } else if (progress > 1.0f) {
            progress = 1.0f;
        }

        int width = 120;
        int height = 6;
        int x = (context.method_51421() - width) / 2;
        // The bar sits 30 pixels below the screen's vertical center, with its label 10 pixels
        // above it.
        int y = context.method_51443() / 2 + 30;

        // The dark backing is one pixel larger on every side, so it frames the bar as a border.
        context.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, 0x90000000);
        int filled = (int) (width * progress);
        context.method_25294(x, y, x + filled, y + height, 0xFFA01D1D);
        context.method_27535(
            class_310.method_1551().field_1772,
            class_2561.method_43470("Placing bomb"),
            x,
            y - 10,
            0xFFFFFFFF
        );
    }
}
