// Stand-in for Wathe's GameWorldComponent: the roles of the round, the game mode and whether a round runs.
package dev.doctor4t.wathe.cca;

import dev.doctor4t.wathe.api.Role;
import dev.doctor4t.wathe.api.WatheGameModes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_1657;
import net.minecraft.class_2960;

public class GameWorldComponent {
    public static final ComponentKey<GameWorldComponent> KEY = new ComponentKey<>(GameWorldComponent::new);

    private final Map<UUID, Role> roles = new HashMap<>();
    private class_2960 gameMode = WatheGameModes.MURDER;
    private boolean running;

    public boolean isRole(class_1657 player, Role role) {
        return role.equals(roles.get(player.method_5667()));
    }

    public void addRole(class_1657 player, Role role) {
        roles.put(player.method_5667(), role);
    }

    public Role getRole(UUID uuid) {
        return roles.get(uuid);
    }

    public Role getRole(class_1657 player) {
        return getRole(player.method_5667());
    }

    public boolean canUseKillerFeatures(class_1657 player) {
        Role role = getRole(player);
        return role != null && role.canUseKiller();
    }

    public List<UUID> getAllKillerTeamPlayers() {
        List<UUID> killers = new ArrayList<>();
        roles.forEach((uuid, role) -> {
            if (role.canUseKiller()) {
                killers.add(uuid);
            }
        });
        return killers;
    }

    public class_2960 getGameMode() {
        return gameMode;
    }

    public void setGameMode(class_2960 gameMode) {
        this.gameMode = gameMode;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void clearRoles() {
        roles.clear();
    }
}
