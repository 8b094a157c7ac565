// Stand-in for Wathe's RoundTextRenderer: the winners grid drawn while the round-end timer counts down.
package dev.doctor4t.wathe.client.gui;

import dev.doctor4t.wathe.cca.GameRoundEndComponent;
import java.util.List;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_746;

public final class RoundTextRenderer {
    private static int endTime;

    private RoundTextRenderer() {
    }

    public static void renderHud(class_327 textRenderer, class_746 player, class_332 context) {
        if (endTime <= 0) {
            return;
        }
        GameRoundEndComponent roundEnd = GameRoundEndComponent.KEY.get(player.method_37908());
        List<GameRoundEndComponent.RoundEndData> players = roundEnd.getPlayers();
        int y = 30;
        for (GameRoundEndComponent.RoundEndData data : players) {
            context.method_51433(textRenderer, data.player().getName(), context.method_51421() / 2 - 50, y, data.role().getColour(), true);
            y += 12;
        }
        endTime--;
    }

    public static void setEndTime(int ticks) {
        endTime = ticks;
    }
}
