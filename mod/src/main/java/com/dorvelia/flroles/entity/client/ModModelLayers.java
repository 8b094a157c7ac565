/*
 * Holds the model layer key for the placeable camera, made from the mod id, the path
 * placeable_camera and the layer main.
 */
package com.dorvelia.flroles.entity.client;

import com.dorvelia.flroles.FLRoles;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5601;

@Environment(EnvType.CLIENT)
public class ModModelLayers {
    public static final class_5601 PLACEABLE_CAMERA =
            new class_5601(class_2960.method_60655(FLRoles.MOD_ID, "placeable_camera"), "main");
}
