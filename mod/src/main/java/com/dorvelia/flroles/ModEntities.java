/*
 * Registers the placeable camera entity type and defines the entity itself: a stationary living
 * entity whose facing and camera id are kept in synced tracked data. Setters write the yaws and id
 * into the data tracker, the NBT methods save and restore them, and each tick copies the stored
 * yaws back onto the entity's rotation. The tracked keys must be given defaults in the
 * data-tracker builder before any getter or setter touches them.
 */
package com.dorvelia.flroles;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.class_8111;

public class ModEntities {
    /**
     * Registered under the mod id as "placeable_camera" with a 0.5 by 0.5 hitbox; the registration
     * runs when this class is first loaded.
     */
    public static final class_1299<PlaceableCameraEntity> PLACEABLE_CAMERA = class_2378.method_10230(
        class_7923.field_41177,
        class_2960.method_60655(FLRoles.MOD_ID, "placeable_camera"),
        class_1299.class_1300.<PlaceableCameraEntity>method_5903(PlaceableCameraEntity::new, class_1311.field_17715)
            .method_17687(0.5f, 0.5f)
            .build()
    );

    /**
     * Left empty on purpose: calling it loads the class, and loading runs the static registration
     * of the entity type.
     */
    public static void registerEntities() {
    }

    public static class PlaceableCameraEntity extends class_1308 {
        /**
         * Tracked data keys, so the server's values reach clients; all three must be defined in
         * the builder method below before they are read or written.
         */
        private static final class_2940<Float> STORED_HEAD_YAW = class_2945.method_12791(PlaceableCameraEntity.class, class_2943.field_13320);
        private static final class_2940<Float> STORED_BODY_YAW = class_2945.method_12791(PlaceableCameraEntity.class, class_2943.field_13320);
        private static final class_2940<Integer> CAMERA_ID = class_2945.method_12791(PlaceableCameraEntity.class, class_2943.field_13327);

        public PlaceableCameraEntity(class_1299<? extends class_1308> entityType, class_1937 world) {
            super(entityType, world);
            this.field_23807 = true;
        }

        /**
         * Gives the camera 100 max health and zero movement speed, along with two further
         * attribute values on the base mob attributes.
         */
        public static class_5132.class_5133 createPlaceableCameraAttributes() {
            return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 100.0D)
                .method_26868(class_5134.field_23719, 0.0D)
                .method_26868(class_5134.field_47760, 0.7F)
                .method_26868(class_5134.field_49078, 0.0D);
        }

        /**
         * No AI goals are added, so the camera never acts on its own.
         */
        @Override
        protected void method_5959() {
        }

        @Override
        public boolean method_5947() {
            return true;
        }

        @Override
        public boolean method_5810() {
            return false;
        }

        @Override
        public boolean method_5696() {
            return true;
        }

        @Override
        public boolean method_30949(class_1297 other) {
            return false;
        }

        /**
         * Only damage whose source matches the one damage type checked here reaches normal
         * handling; every other source is dropped and reported as not applied.
         */
        @Override
        public boolean method_5643(class_1282 source, float amount) {
            if (source.method_49708(class_8111.field_44869)) {
                return super.method_5643(source, amount);
            }
            return false;
        }

        public void setStoredHeadYaw(float yaw) {
            this.field_6011.method_12778(STORED_HEAD_YAW, yaw);
        }

        public void setStoredBodyYaw(float yaw) {
            this.field_6011.method_12778(STORED_BODY_YAW, yaw);
        }

        public float getStoredHeadYaw() {
            return this.field_6011.method_12789(STORED_HEAD_YAW);
        }

        public float getStoredBodyYaw() {
            return this.field_6011.method_12789(STORED_BODY_YAW);
        }

        public void setCameraId(int id) {
            this.field_6011.method_12778(CAMERA_ID, id);
        }

        public int getCameraId() {
            return this.field_6011.method_12789(CAMERA_ID);
        }

        /**
         * Each tracked key gets its default here (both yaws 0 and id 0); a key left out of the
         * builder would fail on its first get or set.
         */
        @Override
        protected void method_5693(class_2945.class_9222 builder) {
            super.method_5693(builder);
            builder.method_56912(STORED_HEAD_YAW, 0.0f);
            builder.method_56912(STORED_BODY_YAW, 0.0f);
            builder.method_56912(CAMERA_ID, 0);
        }

        /**
         * CameraId and the stored yaws are written, so a reloaded camera keeps its id and its
         * facing.
         */
        @Override
        public void method_5652(class_2487 nbt) {
            super.method_5652(nbt);
            nbt.method_10569("CameraId", getCameraId());
            nbt.method_10548("StoredHeadYaw", getStoredHeadYaw());
            nbt.method_10548("StoredBodyYaw", getStoredBodyYaw());
        }

        @Override
        public void method_5749(class_2487 nbt) {
            super.method_5749(nbt);
            // The id is only overwritten when the key exists, so older saves keep the default 0.
            // The yaws are read without a check and come back as 0 when missing.
            if (nbt.method_10545("CameraId")) {
                setCameraId(nbt.method_10550("CameraId"));
            }
            setStoredHeadYaw(nbt.method_10583("StoredHeadYaw"));
            setStoredBodyYaw(nbt.method_10583("StoredBodyYaw"));
        }

        /**
         * Every tick the stored yaws overwrite both the current and the previous rotation values.
         * The camera cannot be turned by movement or other code, and because previous equals
         * current, rendering between ticks shows no sweep.
         */
        @Override
        public void method_5773() {
            super.method_5773();
            float bodyYaw = getStoredBodyYaw();
            this.method_36456(bodyYaw);
            this.method_5636(bodyYaw);
            this.field_5982 = bodyYaw;
            this.field_6220 = bodyYaw;

            float headYaw = getStoredHeadYaw();
            this.method_5847(headYaw);
            this.field_6259 = headYaw;
        }
    }
}
