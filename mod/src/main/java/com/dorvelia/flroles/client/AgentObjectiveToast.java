/*
 * Client-side toast that draws a fixed 160 by 32 background with a shadowed white title and
 * subtitle. It stays visible for a set number of milliseconds counted from its first draw.
 */
package com.dorvelia.flroles.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_368;
import net.minecraft.class_374;

@Environment(EnvType.CLIENT)
public final class AgentObjectiveToast implements class_368 {
    private static final int WIDTH = 160;
    private static final int HEIGHT = 32;
    private static final class_2960 TOAST_TEXTURE = class_2960.method_60655("flroles", "textures/gui/wincon.png");
    private final class_2561 title;
    private final class_2561 subtitle;
    private final long durationMs;
    /**
     * -1 marks "not yet drawn"; the clock starts on the first render, not at construction, so time
     * spent waiting in the toast queue does not count.
     */
    private long startMs = -1;

    public AgentObjectiveToast(class_2561 title, class_2561 subtitle, long durationMs) {
        this.title = title;
        this.subtitle = subtitle;
        this.durationMs = durationMs;
    }

    @Override
    public class_368.class_369 method_1986(class_332 context, class_374 manager, long startTime) {
        if (startMs < 0) {
            startMs = System.currentTimeMillis();
        }

        // The whole texture is stretched over the toast, because the region and the texture size
        // are both WIDTH by HEIGHT.
        context.method_25290(
            TOAST_TEXTURE,
            0,
            0,
            0.0f,
            0.0f,
            WIDTH,
            HEIGHT,
            WIDTH,
            HEIGHT
        );

        class_327 textRenderer = manager.method_1995().field_1772;
        context.method_51439(textRenderer, title, 8, 7, 0xFFFFFF, true);
        context.method_51439(textRenderer, subtitle, 8, 18, 0xFFFFFF, true);

        // With a 10000 ms duration, the toast reports hide on the first frame drawn 10 seconds or
        // more after its first draw, and show before that.
        long elapsed = System.currentTimeMillis() - startMs;
        return elapsed >= durationMs ? class_368.class_369.field_2209 : class_368.class_369.field_2210;
    }
}
