/*
 * Renders the placeable camera with a PlaceableCameraModel built from the
 * ModModelLayers.PLACEABLE_CAMERA layer and a single fixed texture, passing 0 as the shadow size.
 * Each of its four overrides returns a superclass method: both float hooks return method_55833 and
 * both boolean hooks return method_4071.
 */
package com.dorvelia.flroles.entity.client;

import com.dorvelia.flroles.FLRoles;
import com.dorvelia.flroles.ModEntities;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public class PlaceableCameraRenderer extends class_927<ModEntities.PlaceableCameraEntity, PlaceableCameraModel<ModEntities.PlaceableCameraEntity>> {
    private static final class_2960 TEXTURE = class_2960.method_60655(FLRoles.MOD_ID, "textures/entity/placeable_camera.png");

    public PlaceableCameraRenderer(class_5617.class_5618 ctx) {
        // ctx.method_32167 supplies the root part for the layer key, and the model then looks up
        // head and bb_main inside it.
        super(ctx, new PlaceableCameraModel<>(ctx.method_32167(ModModelLayers.PLACEABLE_CAMERA)), 0f);
    }

    @Override
    public class_2960 method_3931(ModEntities.PlaceableCameraEntity entity) {
        // Every camera entity uses the same texture, whatever its state.
        return TEXTURE;
    }

    // Shadow radius and label checks delegate to the mob renderer.
    @Override
    protected float method_55832(ModEntities.PlaceableCameraEntity entity) {
        return super.method_55833(entity);
    }

    @Override
    protected boolean method_4055(ModEntities.PlaceableCameraEntity entity) {
        return super.method_4071(entity);
    }

    @Override
    protected float method_55831(ModEntities.PlaceableCameraEntity entity) {
        return super.method_55833(entity);
    }

    @Override
    protected boolean method_3921(ModEntities.PlaceableCameraEntity entity) {
        return super.method_4071(entity);
    }
}
