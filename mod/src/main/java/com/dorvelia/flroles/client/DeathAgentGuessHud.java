package com.dorvelia.flroles.client;

import com.dorvelia.flroles.FLRoles;

import dev.doctor4t.wathe.cca.GameWorldComponent;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_640;
import net.minecraft.class_742;

@Environment(EnvType.CLIENT)
public final class DeathAgentGuessHud {
    private DeathAgentGuessHud() {}

    /**
     * Draw flat 2D HUD (name with result color animation + small face) at top-right
     * Visible to the Death Agent while actively guessing, and briefly after a result
     */
    public static void render(class_332 context) {
        class_310 client = class_310.method_1551();
        // Nothing can be drawn or checked for a role until both exist.
        if (client.field_1724 == null || client.field_1687 == null) return;

        GameWorldComponent gwc = GameWorldComponent.KEY.get(client.field_1687);
        if (!gwc.isRole(client.field_1724, FLRoles.DEATH_AGENT)) return;

        // Determine visibility target: active guess OR recent result target
        UUID targetId = DeathAgentGuessGlowManager.getCurrentTarget();
        boolean showingResult = false;
        // With no active guess, the last result is shown only inside its window: a result stamped
        // at T stays visible until T+7000 ms, including exactly 7000 ms.
        if (targetId == null) {
            UUID lastResultTarget = DeathAgentGuessGlowManager.getLastResultTarget();
            long lastAt = DeathAgentGuessGlowManager.getLastResultAtMs();
            if (lastResultTarget == null || lastAt == 0L) return;
            long elapsed = System.currentTimeMillis() - lastAt;
            if (elapsed > DeathAgentGuessGlowManager.getResultDisplayMs()) return;
            targetId = lastResultTarget;
            showingResult = true;
        }

        // Find target player entity or tab list entry if not loaded
        class_742 target = null;
        class_640 entry = null;
        // A loaded entity is preferred for name and skin; the tab-list entry is only used when the
        // entity isn't loaded.
        for (class_1657 p : client.field_1687.method_18456()) {
            if (p.method_5667().equals(targetId) && p instanceof class_742 acp) {
                target = acp;
                break;
            }
        }
        if (client.method_1562() != null) {
            entry = client.method_1562().method_2871(targetId);
        }
        if (target == null && entry == null) return; // nothing to display

        class_327 renderer = client.field_1772;
        // Build name component, using vanilla PlayerListEntry if available
        class_2561 name = target != null ? target.method_5476() : (entry != null ? (entry.method_2966().getName() != null ? class_2561.method_43470(entry.method_2966().getName()) : class_2561.method_43470("Unknown")) : class_2561.method_43470("Unknown"));
        int nameWidth = renderer.method_27525(name);

        int headSize = 8; // small face
        int gap = 2;
        int padding = 6;

        // Right aligned: [name] then small skin head at far right
        int headX = context.method_51421() - padding - headSize;
        int headY = padding;
        int nameX = headX - gap - nameWidth;
        int nameY = headY; // align vertically with head

        // Determine skin
        class_2960 skin = target != null ? target.method_52814().comp_1626() : (entry != null ? entry.method_52810().comp_1626() : null);

        // Draw small head (and overlay hat if available)
        var matrices = context.method_51448();
        // Push and pop keep the head translation from shifting the name and X drawn afterwards.
        matrices.method_22903();
        matrices.method_46416(headX, headY, 0.0f);
        if (skin != null) {
            // Draw base and overlay at 64x64
            context.method_25290(skin, 0, 0, 8.0f, 8.0f, headSize, headSize, 64, 64); // face base
            context.method_25290(skin, 0, 0, 40.0f, 8.0f, headSize, headSize, 64, 64); // hat overlay
        }
        matrices.method_22909();

        // Color behavior:
        // - While actively guessing: white name
        // - After result: lerp from white to green (correct) or red (wrong)
        int color = 0xFFFFFF;
        UUID lastResultTarget = DeathAgentGuessGlowManager.getLastResultTarget();
        long lastAt = DeathAgentGuessGlowManager.getLastResultAtMs();
        // The fade applies only when the result belongs to the shown target. Starting a new guess
        // resets the timestamp, so an active guess stays white.
        if (lastResultTarget != null && lastAt != 0L && lastResultTarget.equals(targetId)) {
            long elapsed = System.currentTimeMillis() - lastAt;
            // Clamped so the colour holds at the end colour after 1000 ms. At 500 ms, t=0.5 and
            // white to 0x55FF55 gives 0xAAFFAA.
            float t = Math.min(1.0f, (float) elapsed / DeathAgentGuessGlowManager.getResultFadeMs());
            int endColor = DeathAgentGuessGlowManager.isLastResultCorrect() ? 0x55FF55 : 0xFF5555;
            color = lerpColor(0xFFFFFF, endColor, t);
        }
        context.method_27535(renderer, name, nameX, nameY, color);

        // When showing a correct result, draw a small red X near the head as a death indicator
        if (showingResult && DeathAgentGuessGlowManager.isLastResultCorrect() && lastResultTarget != null && lastResultTarget.equals(targetId)) {
            // The X appears only while a result is displayed, never during an active guess.
            drawDeathX(context, renderer, headX, headY, headSize);
        }
    }

    /**
     * Blends only the RGB channels, and the int cast truncates each one.
     */
    private static int lerpColor(int from, int to, float t) {
        int fr = (from >> 16) & 0xFF;
        int fg = (from >> 8) & 0xFF;
        int fb = from & 0xFF;
        int tr = (to >> 16) & 0xFF;
        int tg = (to >> 8) & 0xFF;
        int tb = to & 0xFF;
        int r = (int) (fr + (tr - fr) * t);
        int g = (int) (fg + (tg - fg) * t);
        int b = (int) (fb + (tb - fb) * t);
        return (r << 16) | (g << 8) | b;
    }

    private static void drawDeathX(class_332 context, class_327 renderer, int headX, int headY, int headSize) {
        var matrices = context.method_51448();
        matrices.method_22903();
        // The offset is in unscaled units, so the 2x horizontal scale also doubles xOff. The X
        // stays centred on the translation point.
        matrices.method_46416(headX + headSize / 2.0f + 1.0f, headY + headSize / 2.0f - 4.0f, 0.0f);
        matrices.method_22905(2.0f, 1.0f, 1.0f); // stretch horizontally
        String x = "x";
        int xOff = -renderer.method_1727(x) / 2;
        // Draw a darker red copy one pixel lower to emulate "blood splatter" glow
        int bg = 0xE10000;
        int fg = 0x550000;
        context.method_51433(renderer, x, xOff, 0, bg, false);
        // Drawn second, so the darker copy lies over the brighter one where they overlap.
        context.method_51433(renderer, x, xOff, 1, fg, false);
        matrices.method_22909();
    }
}
