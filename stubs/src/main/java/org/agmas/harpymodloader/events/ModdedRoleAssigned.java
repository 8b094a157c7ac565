// Stand-in for Harpy Mod Loader's ModdedRoleAssigned event: fired when a player gets a modded role.
package org.agmas.harpymodloader.events;

import dev.doctor4t.wathe.api.Role;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;

public interface ModdedRoleAssigned {
    Event<ModdedRoleAssigned> EVENT = new Event<>(listeners -> (player, role) -> listeners.forEach(l -> l.assignModdedRole(player, role)));

    void assignModdedRole(class_1657 player, Role role);
}
