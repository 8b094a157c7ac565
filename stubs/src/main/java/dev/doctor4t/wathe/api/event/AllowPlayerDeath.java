// Stand-in for Wathe's AllowPlayerDeath event: a death happens only if every listener allows it.
package dev.doctor4t.wathe.api.event;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;
import net.minecraft.class_2960;

public interface AllowPlayerDeath {
    Event<AllowPlayerDeath> EVENT = new Event<>(listeners -> (player, killer, reason) -> listeners.stream().allMatch(l -> l.allowDeath(player, killer, reason)));

    boolean allowDeath(class_1657 player, class_1657 killer, class_2960 deathReason);
}
