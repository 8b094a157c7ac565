// Stand-in for Wathe's RoleNameRenderer: the name tag of the nearest other player within 3 blocks.
package dev.doctor4t.wathe.client.gui;

import net.minecraft.class_1657;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_9779;

public final class RoleNameRenderer {
    private static float nametagAlpha;

    private RoleNameRenderer() {
    }

    public static void renderHud(class_327 textRenderer, class_746 player, class_332 context, class_9779 tickCounter) {
        class_1657 target = null;
        for (class_1657 other : player.method_37908().method_18456()) {
            if (other != player && other.method_5858(player) <= 9.0 && (target == null || other.method_5858(player) < target.method_5858(player))) {
                target = other;
            }
        }
        nametagAlpha = target != null ? 1.0F : 0.0F;
        if (target != null && nametagAlpha > 0.0F) {
            context.method_51439(textRenderer, target.method_5476(), context.method_51421() / 2, context.method_51443() / 2 + 10, 0xFFFFFF, false);
        }
    }
}
