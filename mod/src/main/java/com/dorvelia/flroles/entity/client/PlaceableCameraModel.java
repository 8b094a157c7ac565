/*
 * Builds and poses the placeable camera's two-part model: a flat, layered head and a small body
 * part named bb_main. getTexturedModelData declares both parts by name, and the constructor looks
 * them up by the same strings, so the names must stay in step. Each frame, method_2819 turns only
 * the head by the entity's stored yaws. method_2828 then draws the body before the head.
 */
package com.dorvelia.flroles.entity.client;

import com.dorvelia.flroles.ModEntities;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public class PlaceableCameraModel<T extends ModEntities.PlaceableCameraEntity> extends class_583<ModEntities.PlaceableCameraEntity> {
    private final class_630 bb_main;
    private final class_630 head;

    public PlaceableCameraModel(class_630 root) {
        // These strings must match the names given to method_32117 in getTexturedModelData.
        this.bb_main = root.method_32086("bb_main");
        this.head = root.method_32086("head");
    }

    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 modelPartData = modelData.method_32111();

        // The head pivots at (0, 21.8, 5), so its yaw turns the stacked cuboids around that point
        // rather than the model origin.
        modelPartData.method_32117("head", class_5606.method_32108()
                        .method_32101(3, 2)
                        .method_32098(-4.0F, -8.0F, -10.4F, 8.0F, 1.0F, 11.0F, new class_5605(0.0F))
                        .method_32101(3, 2)
                        .method_32098(-4.0F, -8.0F, -10.0F, 8.0F, 1.0F, 11.0F, new class_5605(0.0F))
                        .method_32101(3, 2)
                        .method_32098(-4.0F, -8.0F, -10.4F, 8.0F, 1.0F, 11.0F, new class_5605(0.0F))
                        .method_32101(3, 3)
                        .method_32098(-4.0F, -7.0F, -10.0F, 8.0F, 3.0F, 11.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, 21.8F, 5.0F)
        );

        // The body sits at (0, 24, 0) and is never rotated, so only the head appears to turn.
        modelPartData.method_32117("bb_main", class_5606.method_32108()
                        .method_32101(0, 18)
                        .method_32098(-2.0F, -7.0F, 7.0F, 4.0F, 4.0F, 1.0F, new class_5605(0.0F))
                        .method_32101(10, 18)
                        .method_32098(-1.0F, -9.0F, 6.0F, 2.0F, 5.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, 24.0F, 0.0F)
        );

        // 64x64 doku
        return class_5607.method_32110(modelData, 64, 64);
    }

    @Override
    public void method_2819(ModEntities.PlaceableCameraEntity entity, float limbSwing, float limbAngle, float animationProgress, float headYaw, float headPitch) {
        // Modeldeki head, gövdeden (bb_main) bağımsız dönsün:
        // relativeYaw = storedHeadYaw - storedBodyYaw
        float intendedFacing = entity.getStoredHeadYaw();
        float bodyYaw = entity.getStoredBodyYaw();

        // With a stored head yaw of 90 and a body yaw of 30, the head turns 60 degrees, about
        // 1.047 radians, relative to the body.
        float relativeYaw = intendedFacing - bodyYaw;
        this.head.field_3675 = relativeYaw * ((float)Math.PI / 180F); // yaw (Y)
        this.head.field_3654 = 0.0F; // pitch (X) kapalı
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        this.bb_main.method_22699(matrices, vertices, light, overlay, color);
        this.head.method_22699(matrices, vertices, light, overlay, color);
    }
}
