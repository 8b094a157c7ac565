// Stand-in for Wathe's ShouldDropOnDeath event: a stack drops on death unless a listener keeps it.
package dev.doctor4t.wathe.api.event;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

public interface ShouldDropOnDeath {
    Event<ShouldDropOnDeath> EVENT = new Event<>(listeners -> (stack, player) -> listeners.stream().allMatch(l -> l.shouldDrop(stack, player)));

    boolean shouldDrop(class_1799 stack, class_1657 player);
}
