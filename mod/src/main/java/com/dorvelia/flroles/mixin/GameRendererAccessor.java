/*
 * Accessor mixin that returns class_757's field_18765 as a class_4184; cast a class_757 to this
 * interface to call flroles$getCamera.
 */
package com.dorvelia.flroles.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public interface GameRendererAccessor {
    @Accessor("field_18765")
    class_4184 flroles$getCamera();
}
