/*
 * Hooks the start of a HarpyModLoader game mode's initializeGame, named by string and marked
 * @Pseudo so the target class need not be present. It registers one randomly picked player from
 * the given list as forced to take FLRoles.AGENT.
 */
package com.dorvelia.flroles.mixin;

import com.dorvelia.flroles.FLRoles;

import dev.doctor4t.wathe.cca.GameWorldComponent;

import java.util.List;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.agmas.harpymodloader.Harpymodloader;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * At the start of HarpyModLoader's game initialization, force the Agent role
 * onto one random player.
 *
 * A simple "already forced" guard prevents duplicates.
 */
@Pseudo
@Mixin(targets = "org/agmas/harpymodloader/modded_murder/ModdedMurderGameMode")
public class ForceAgentRoleMixin {

    @Inject(method = "initializeGame(Lnet/minecraft/class_3218;Ldev/doctor4t/wathe/cca/GameWorldComponent;Ljava/util/List;)V",
            at = @At("HEAD"))
    private void flroles$forceAgentRole(
            class_3218 serverWorld,
            GameWorldComponent gameWorldComponent,
            List<class_3222> players,
            CallbackInfo ci) {

        // With no players there is nobody to pick, and the random bound below would be zero.
        if (players.isEmpty()) return;

        // If the Agent role already has an entry in FORCED_MODDED_ROLE, that entry is kept and no
        // second player is picked.
        if (Harpymodloader.FORCED_MODDED_ROLE.containsKey(FLRoles.AGENT)) return;

        // method_43048 on the world's random source gives an index from zero to size minus one;
        // for three players it yields 0, 1 or 2.
        class_3222 agent = players.get(
                serverWorld.method_8409().method_43048(players.size()));
        Harpymodloader.addToForcedRoles(FLRoles.AGENT, agent);
    }
}
