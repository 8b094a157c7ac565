/*
 * Makes a held item that detonates the bomb agent's bombs on the server. A use is checked in
 * order: a cooldown time stored in the stack's data, then the BOMB_AGENT role, then at least three
 * bombs counted by BombAgentManager. Only then does it call triggerBombs, play a sound to the
 * agent and remove one item. A failed check returns through method_22430 with the stack untouched,
 * and setTriggerReadyAt lets other code set the cooldown.
 */
package com.dorvelia.flroles.item;

import com.dorvelia.flroles.BombAgentManager;
import com.dorvelia.flroles.FLRoles;
import com.dorvelia.flroles.ModSounds;

import dev.doctor4t.wathe.cca.GameWorldComponent;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class BombTriggerItem extends class_1792 {

    private static final String READY_AT_KEY = "TriggerReadyAtMs";

    public BombTriggerItem(class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.flroles.bomb_trigger.tooltip").method_27692(class_124.field_1063));
    }

    public static void setTriggerReadyAt(class_1799 stack, long readyAtMs) {
        class_9279 existing = stack.method_57824(class_9334.field_49628);
        // The existing compound is reused, so other keys in the component are kept; with no
        // component a new compound is started.
        class_2487 data = existing != null ? existing.method_57461() : new class_2487();
        data.method_10544(READY_AT_KEY, readyAtMs);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
    }

    private static long getTriggerReadyAt(class_1799 stack) {
        class_9279 nbt = stack.method_57824(class_9334.field_49628);
        // A stack with no component yields 0, which the use handler treats as having no cooldown.
        if (nbt == null) return 0;
        return nbt.method_57461().method_10537(READY_AT_KEY);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The client side returns at once, so the cooldown, role and bomb checks and the trigger
        // itself run only on the server.
        if (world.field_9236) return class_1271.method_29237(user.method_5998(hand), true);

        if (user instanceof class_3222 agent) {
            long nowMs = System.currentTimeMillis();
            long readyAt = getTriggerReadyAt(user.method_5998(hand));
            // With readyAt 5000 and now 4000 the use is refused, while 0 means no cooldown was
            // ever set.
            if (readyAt > 0L && nowMs < readyAt) {
                return class_1271.method_22430(user.method_5998(hand));
            }

            GameWorldComponent gwc = GameWorldComponent.KEY.get((class_3218) world);
            if (!gwc.isRole(agent, FLRoles.BOMB_AGENT)) {
                return class_1271.method_22430(user.method_5998(hand));
            }

            // A count of 2 is refused and 3 or more triggers, so the bombs must be placed first.
            if (BombAgentManager.getBombedCount() < 3) {
                return class_1271.method_22430(user.method_5998(hand));
            }

            // Triggers the bombs
            BombAgentManager.triggerBombs((class_3218) world, agent);

            // Tetikleme sesi ajana çalınır
            agent.method_17356(ModSounds.BOMB_TRIGGER, class_3419.field_15248, 1.0f, 1.0f);

            // One item is used up only after the bombs have been triggered.
            user.method_5998(hand).method_7934(1);
            return class_1271.method_29237(user.method_5998(hand), false);
        }

        // Users that are not server players cannot trigger anything.
        return class_1271.method_22430(user.method_5998(hand));
    }
}
