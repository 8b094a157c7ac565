/*
 * Defines the item a Death Agent uses on another player to make a guess. Use on a non-player, or
 * by a user that is not a class_3222, yields field_5811. On the client side it returns field_5812
 * without running any logic. On the server the user must pass the role check,
 * DeathAgentManager.canGuess and canGuessTarget in that order, and only then does setGuess run.
 * The item also shows two translated tooltip lines, and it reports a fixed use action with zero
 * use time.
 */
package com.dorvelia.flroles.item;

import com.dorvelia.flroles.DeathAgentManager;
import com.dorvelia.flroles.FLRoles;

import dev.doctor4t.wathe.cca.GameWorldComponent;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * The item used by the Death Agent to guess a player by using it on them.
 */
public class GuessItem extends class_1792 {
    public GuessItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Both lines use the same class_124 formatting, and their text comes from the translation
        // keys.
        tooltip.add(class_2561.method_43471("item.flroles.guess.tooltip.line1").method_27692(class_124.field_1063));
        tooltip.add(class_2561.method_43471("item.flroles.guess.tooltip.line2").method_27692(class_124.field_1063));
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        // The type pattern binds target only for class_1657 entities; for any other entity the
        // interaction falls through with field_5811.
        if (!(entity instanceof class_1657 target)) return class_1269.field_5811;
        if (!(user instanceof class_3222 agent)) {
            return class_1269.field_5811;
        }
        // The steps after this are the server-side ones, so when field_9236 is set the use returns
        // field_5812 without checking or recording anything.
        if (agent.method_37908().field_9236) {
            return class_1269.field_5812;
        }
        // Server: check role first
        GameWorldComponent gwc = GameWorldComponent.KEY.get(agent.method_37908());
        // The role is checked first, so DeathAgentManager is only queried for players in the Death
        // Agent role.
        if (!gwc.isRole(agent, FLRoles.DEATH_AGENT)) return class_1269.field_5814;
        // Server: check the agent may guess
        if (!DeathAgentManager.canGuess(agent)) return class_1269.field_5814;
        // Server: check the target may be guessed
        if (!DeathAgentManager.canGuessTarget(agent, target.method_5667())) return class_1269.field_5814;
        // Server-authoritative: performs the guess logic
        DeathAgentManager.setGuess(agent, target);
        return class_1269.field_5812;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        return 0;
    }
}
