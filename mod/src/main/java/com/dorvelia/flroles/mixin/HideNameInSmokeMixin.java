/*
 * Hides role name tags in the HUD while the local player is in smoke. The head hook samples
 * SmokeAreaClient.isLocalInSmoke() once per renderHud call and stores it in a static flag. The
 * second hook runs right after renderHud first writes nametagAlpha, and it overwrites that value
 * with zero when the flag is set.
 */
package com.dorvelia.flroles.mixin;

import com.dorvelia.flroles.client.SmokeAreaClient;

import dev.doctor4t.wathe.client.gui.RoleNameRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(RoleNameRenderer.class)
public class HideNameInSmokeMixin {
    @Shadow
    private static float nametagAlpha;

    /**
     * This flag passes state between the two hooks and only covers one call, because each head
     * hook rewrites it before the later hook reads it.
     */
    @Unique
    private static boolean flroles$smokeBlock;

    @Inject(method = "renderHud(Lnet/minecraft/class_327;Lnet/minecraft/class_746;Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V",
            at = @At("HEAD"))
    private static void flroles$markSmoke(class_327 textRenderer, class_746 player, class_332 drawContext,
                                          class_9779 renderTickCounter, CallbackInfo ci) {
        flroles$smokeBlock = SmokeAreaClient.isLocalInSmoke();
    }

    /**
     * With ordinal 0 and Shift.AFTER, this hook runs just after the first static store to
     * nametagAlpha, so the zero replaces that stored value. Any later store in renderHud is not
     * covered.
     */
    @Inject(method = "renderHud(Lnet/minecraft/class_327;Lnet/minecraft/class_746;Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V",
            at = @At(value = "FIELD",
                    target = "Ldev/doctor4t/wathe/client/gui/RoleNameRenderer;nametagAlpha:F",
                    opcode = Opcodes.PUTSTATIC,
                    ordinal = 0,
                    shift = At.Shift.AFTER))
    private static void flroles$forceNametagHidden(class_327 textRenderer, class_746 player, class_332 drawContext,
                                                   class_9779 renderTickCounter, CallbackInfo ci) {
        if (flroles$smokeBlock) {
            nametagAlpha = 0f;
        }
    }
}
