// Stand-in for Wathe's GameRoundEndComponent: who played which role in the round that ended, and who won.
package dev.doctor4t.wathe.cca;

import com.mojang.authlib.GameProfile;
import dev.doctor4t.wathe.api.Role;
import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.client.gui.RoleAnnouncementTexts;
import dev.doctor4t.wathe.game.GameFunctions;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.class_3222;

public class GameRoundEndComponent {
    public static final ComponentKey<GameRoundEndComponent> KEY = new ComponentKey<>(GameRoundEndComponent::new);

    private final List<RoundEndData> players = new ArrayList<>();
    private GameFunctions.WinStatus winStatus = GameFunctions.WinStatus.NONE;

    public void setRoundEndData(List<class_3222> players, GameFunctions.WinStatus winStatus) {
        this.winStatus = winStatus;
        this.players.clear();
        for (class_3222 player : players) {
            GameWorldComponent game = GameWorldComponent.KEY.get(player.method_37908());
            Role role = game.getRole(player);
            RoleAnnouncementTexts.RoleAnnouncementText text = role == WatheRoles.KILLER ? RoleAnnouncementTexts.KILLER
                    : role == WatheRoles.VIGILANTE ? RoleAnnouncementTexts.VIGILANTE : RoleAnnouncementTexts.CIVILIAN;
            this.players.add(new RoundEndData(player.getGameProfile(), text, !player.method_5805()));
        }
    }

    /** Killers win with the killers, everyone else with the passengers. */
    public boolean didWin(UUID uuid) {
        if (winStatus == GameFunctions.WinStatus.NONE) {
            return false;
        }
        for (RoundEndData detail : players) {
            if (detail.player().getId().equals(uuid)) {
                boolean killer = detail.role() == RoleAnnouncementTexts.KILLER;
                return killer == (winStatus == GameFunctions.WinStatus.KILLERS);
            }
        }
        return false;
    }

    public List<RoundEndData> getPlayers() {
        return players;
    }

    public GameFunctions.WinStatus getWinStatus() {
        return winStatus;
    }

    public record RoundEndData(GameProfile player, RoleAnnouncementTexts.RoleAnnouncementText role, boolean wasDead) {
    }
}
