/*
 * Lets a player who holds the BOMB_AGENT role in the game component start planting a bomb on
 * another player by using this item on them. The checks run in order and stop at the first
 * failure: the target is a player, the user is a class_3222, field_9236 is false, the role
 * matches, the target is not already bombed, the target is the agent's current target, and
 * canStartPlacement agrees. Only after all of these does touchPlacement get the agent, target and
 * hand, and the result is field_5812.
 */
package com.dorvelia.flroles.item;

import com.dorvelia.flroles.BombAgentManager;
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
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class StickyBombItem extends class_1792 {
    public StickyBombItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.flroles.sticky_bomb.tooltip").method_27692(class_124.field_1063));
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        if (!(entity instanceof class_1657 target)) {
            return class_1269.field_5811;
        }
        if (user instanceof class_3222 agent) {
            class_1937 world = agent.method_37908();
            if (world.field_9236) {
                return class_1269.field_5812;
            }
            var gameComponent = GameWorldComponent.KEY.get((class_3218) world);
            if (!gameComponent.isRole(agent, FLRoles.BOMB_AGENT)) {
                return class_1269.field_5814;
            }
            if (BombAgentManager.isBombed(target.method_5667())) {
                return class_1269.field_5814;
            }
            // A null current target also fails here, so an agent with no assigned target cannot
            // place.
            if (BombAgentManager.getCurrentTarget(agent) == null || !BombAgentManager.getCurrentTarget(agent).equals(target.method_5667())) {
                return class_1269.field_5814;
            }
            // This refusal returns field_5811, unlike the field_5814 of the earlier role and
            // target checks.
            if (!BombAgentManager.canStartPlacement(agent, target)) {
                return class_1269.field_5811;
            }
            BombAgentManager.touchPlacement(agent, target, hand);
            return class_1269.field_5812;
        }
        // Users that are not class_3222 reach this line and get field_5811.
        return class_1269.field_5811;
    }
}
