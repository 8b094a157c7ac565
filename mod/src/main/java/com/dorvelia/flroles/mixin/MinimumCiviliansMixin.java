/*
 * Clamps the desiredRoleCount argument of assignCivilianReplacingRoles so that it never exceeds
 * the player count minus MIN_CIVILIANS. The @Pseudo annotation lets the mixin target a class that
 * may be absent at load time.
 */
package com.dorvelia.flroles.mixin;

import dev.doctor4t.wathe.cca.GameWorldComponent;

import java.util.List;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Pseudo
@Mixin(targets = "org/agmas/harpymodloader/modded_murder/ModdedMurderGameMode")
public class MinimumCiviliansMixin {
    private static final int MIN_CIVILIANS = 2;

    @ModifyVariable(method = "assignCivilianReplacingRoles(ILnet/minecraft/class_3218;Ldev/doctor4t/wathe/cca/GameWorldComponent;Ljava/util/List;)V",
            at = @At("HEAD"),
            argsOnly = true)
    private int flroles$clampDesiredRoleCount(
            int desiredRoleCount,
            int originalDesiredRoleCount,
            class_3218 serverWorld,
            GameWorldComponent gameWorldComponent,
            List<class_3222> players
    ) {
        // For example, 5 players give max(0, 3) = 3, so a request of 4 becomes 3. One player gives
        // max(0, -1) = 0, and any request below the cap is kept as it is.
        int maxExtraRoles = Math.max(0, players.size() - MIN_CIVILIANS);
        return Math.min(desiredRoleCount, maxExtraRoles);
    }
}
