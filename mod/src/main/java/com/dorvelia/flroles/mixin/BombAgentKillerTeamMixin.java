/*
 * Extends the UUID list that GameWorldComponent.getAllKillerTeamPlayers returns with the allies
 * kept by BombAgentManager, changing the returned list in place after the original method
 * finishes.
 */
package com.dorvelia.flroles.mixin;

import com.dorvelia.flroles.BombAgentManager;

import dev.doctor4t.wathe.cca.GameWorldComponent;

import java.util.List;
import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GameWorldComponent.class)
public class BombAgentKillerTeamMixin {

    /**
     * Add the registered killer allies to the returned killer team list,
     * skipping any that are already in it.
     */
    @Inject(method = "getAllKillerTeamPlayers()Ljava/util/List;", at = @At("RETURN"))
    private void flroles$addKillerAllies(CallbackInfoReturnable<List<UUID>> cir) {
        List<UUID> list = cir.getReturnValue();
        if (list == null) return;
        for (UUID id : BombAgentManager.getKillerAllies()) {
            // The contains check keeps each UUID once; an ally that is already in the list is not
            // added a second time, and each check scans the whole list.
            if (!list.contains(id)) {
                list.add(id);
            }
        }
    }
}
