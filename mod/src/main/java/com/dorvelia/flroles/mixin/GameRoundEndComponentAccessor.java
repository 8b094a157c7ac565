/*
 * Accessor mixin that reads GameRoundEndComponent's players field, a list of RoundEndData; cast
 * the component to this interface to call flroles$getPlayersRaw.
 */
package com.dorvelia.flroles.mixin;

import dev.doctor4t.wathe.cca.GameRoundEndComponent;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(GameRoundEndComponent.class)
public interface GameRoundEndComponentAccessor {
    @Accessor("players")
    List<GameRoundEndComponent.RoundEndData> flroles$getPlayersRaw();
}
