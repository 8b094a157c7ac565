/*
 * Client-side override of WatheClient.getInstinctHighlight: when the entity passed in matches the
 * current target held by BombTargetGlowManager, a fixed color is returned in place of the usual
 * highlight.
 */
package com.dorvelia.flroles.mixin;

import com.dorvelia.flroles.client.BombTargetGlowManager;

import dev.doctor4t.wathe.client.WatheClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(WatheClient.class)
public class BombTargetGlowMixin {

    /**
     * Override the instinct highlight color when the entity is the current bomb target.
     */
    @Inject(method = "getInstinctHighlight(Lnet/minecraft/class_1297;)I", at = @At("HEAD"), cancellable = true)
    private static void flroles$highlightBombTarget(class_1297 target, CallbackInfoReturnable<Integer> cir) {
        var current = BombTargetGlowManager.getCurrentTarget();
        // The entity is matched by its method_5667 value. When there is no current target or the
        // entity is null, the original method runs.
        if (current != null && target != null && current.equals(target.method_5667())) {
            // Returning a value at HEAD skips the original color lookup.
            cir.setReturnValue(0xA01D1D);
        }
    }
}
