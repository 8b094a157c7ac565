/*
 * Tints the whole screen with a fixed gray-brown color whose opacity follows SmokeAreaClient's
 * local smoke alpha, except for the local killer, spectator or bomb agent.
 */
package com.dorvelia.flroles.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class SmokeOverlayHud {
    private static final int OVERLAY_COLOR = 0xFF5A5650;

    private SmokeOverlayHud() {}

    public static void render(class_332 context) {
        float alpha = SmokeAreaClient.getLocalSmokeAlpha();
        if (alpha <= 0.0f) return;
        if (SmokeAreaClient.isLocalKiller() || SmokeAreaClient.isLocalSpectator() || SmokeAreaClient.isLocalBombAgent()) return;
        int w = context.method_51421();
        int h = context.method_51443();
        // The clamped alpha fills the top byte over the fixed RGB, so alpha 0.5 gives 127 and
        // color 0x7F5A5650.
        int alphaValue = Math.min(255, Math.max(0, (int)(255 * alpha)));
        int color = (alphaValue << 24) | (OVERLAY_COLOR & 0x00FFFFFF);
        context.method_25294(0, 0, w, h, color);
    }
}
