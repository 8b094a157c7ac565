// Stand-in for Harpy Mod Loader's game mode: hands out the forced roles, the killer, then modded roles to civilians.
package org.agmas.harpymodloader.modded_murder;

import dev.doctor4t.wathe.api.Role;
import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.cca.GameWorldComponent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.agmas.harpymodloader.Harpymodloader;
import org.agmas.harpymodloader.config.HarpyModLoaderConfig;
import org.agmas.harpymodloader.events.ModdedRoleAssigned;
import org.agmas.harpymodloader.events.ResetPlayerEvent;

public class ModdedMurderGameMode {
    public void initializeGame(class_3218 serverWorld, GameWorldComponent gameWorldComponent, List<class_3222> players) {
        gameWorldComponent.clearRoles();
        List<class_3222> civilians = new ArrayList<>(players);
        for (Map.Entry<Role, class_3222> forced : Harpymodloader.FORCED_MODDED_ROLE.entrySet()) {
            if (civilians.remove(forced.getValue())) {
                assign(gameWorldComponent, forced.getValue(), forced.getKey());
            }
        }
        Harpymodloader.FORCED_MODDED_ROLE.clear();
        if (!civilians.isEmpty()) {
            gameWorldComponent.addRole(civilians.remove(serverWorld.method_8409().method_43048(civilians.size())), WatheRoles.KILLER);
        }
        for (class_3222 civilian : civilians) {
            gameWorldComponent.addRole(civilian, WatheRoles.CIVILIAN);
        }
        assignCivilianReplacingRoles(civilians.size(), serverWorld, gameWorldComponent, players);
        gameWorldComponent.setRunning(true);
    }

    /** Gives up to {@code desiredRoleCount} civilians a modded role, within each role's ROLE_MAX and not disabled ones. */
    public void assignCivilianReplacingRoles(int desiredRoleCount, class_3218 serverWorld, GameWorldComponent gameWorldComponent, List<class_3222> players) {
        int given = 0;
        for (class_3222 player : players) {
            if (given >= desiredRoleCount) {
                break;
            }
            if (!gameWorldComponent.isRole(player, WatheRoles.CIVILIAN)) {
                continue;
            }
            for (Role role : WatheRoles.ROLES) {
                if (isModded(role) && count(gameWorldComponent, players, role) < Harpymodloader.ROLE_MAX.getOrDefault(role.identifier(), 1)
                        && !HarpyModLoaderConfig.HANDLER.instance().disabled.contains(role.identifier().toString())) {
                    assign(gameWorldComponent, player, role);
                    given++;
                    break;
                }
            }
        }
    }

    /** Between rounds every player is reset. */
    public void resetPlayers(List<class_3222> players) {
        players.forEach(ResetPlayerEvent.EVENT.invoker()::resetPlayer);
    }

    private static void assign(GameWorldComponent gameWorldComponent, class_3222 player, Role role) {
        gameWorldComponent.addRole(player, role);
        ModdedRoleAssigned.EVENT.invoker().assignModdedRole(player, role);
    }

    private static boolean isModded(Role role) {
        return role != WatheRoles.CIVILIAN && role != WatheRoles.VIGILANTE && role != WatheRoles.KILLER;
    }

    private static long count(GameWorldComponent gameWorldComponent, List<class_3222> players, Role role) {
        return players.stream().filter(player -> gameWorldComponent.isRole(player, role)).count();
    }
}
