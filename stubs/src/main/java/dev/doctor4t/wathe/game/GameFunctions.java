// Stand-in for Wathe's GameFunctions: the round's win status and a player's death.
package dev.doctor4t.wathe.game;

import dev.doctor4t.wathe.api.event.AllowPlayerDeath;
import dev.doctor4t.wathe.api.event.ShouldDropOnDeath;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public final class GameFunctions {
    private GameFunctions() {
    }

    /** Kills a player if every AllowPlayerDeath listener allows it; returns the stacks it dropped. */
    public static List<class_1799> killPlayer(class_3222 victim, class_3222 killer, class_2960 reason) {
        List<class_1799> dropped = new ArrayList<>();
        if (!AllowPlayerDeath.EVENT.invoker().allowDeath(victim, killer, reason)) {
            return dropped;
        }
        class_1661 inventory = victim.method_31548();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.isEmpty() && ShouldDropOnDeath.EVENT.invoker().shouldDrop(stack, victim)) {
                dropped.add(stack);
                inventory.setStack(slot, class_1799.field_8037);
            }
        }
        class_1282 source = new class_1282(new class_5321<>(reason));
        victim.method_5643(source, Float.MAX_VALUE);
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(victim, source);
        return dropped;
    }

    public enum WinStatus {
        NONE,
        KILLERS,
        PASSENGERS
    }
}
