// Stand-in for Wathe's client: the instinct key, the instinct highlight and Wathe's HUD.
package dev.doctor4t.wathe.client;

import dev.doctor4t.wathe.client.gui.RoleNameRenderer;
import dev.doctor4t.wathe.client.gui.RoundTextRenderer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1297;
import net.minecraft.class_304;
import net.minecraft.class_310;

public final class WatheClient {
    public static class_304 instinctKeybind = new class_304("key.keyboard.c");

    private WatheClient() {
    }

    /** The colour an entity is outlined in while instinct is used; -1 for none. */
    public static int getInstinctHighlight(class_1297 target) {
        return -1;
    }

    /** Wathe's client start: its HUD draws the role name tags and the round-end text. */
    public static void init() {
        HudRenderCallback.EVENT.register((context, tickCounter) -> {
            class_310 client = class_310.method_1551();
            if (client.field_1724 != null) {
                RoleNameRenderer.renderHud(client.field_1772, client.field_1724, context, tickCounter);
                RoundTextRenderer.renderHud(client.field_1772, client.field_1724, context);
            }
        });
    }
}
