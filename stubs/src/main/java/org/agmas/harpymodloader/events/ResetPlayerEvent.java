// Stand-in for Harpy Mod Loader's ResetPlayerEvent: fired for each player between rounds.
package org.agmas.harpymodloader.events;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;

public interface ResetPlayerEvent {
    Event<ResetPlayerEvent> EVENT = new Event<>(listeners -> player -> listeners.forEach(l -> l.resetPlayer(player)));

    void resetPlayer(class_1657 player);
}
