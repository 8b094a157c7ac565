/*
 * Prints one line to standard output at the end of the class_310 constructor, which only shows
 * that this mixin configuration was applied and changes no game state.
 */
package com.dorvelia.flroles.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class VoicechatMixinLoadedDummy {
    @Inject(method = "<init>(Lnet/minecraft/class_542;)V", at = @At("TAIL"))
    private void flroles$voicechatConfigLoaded(CallbackInfo ci) {
        System.out.println("[FLRoles] flroles.voicechat.mixins.json loaded");
    }
}
