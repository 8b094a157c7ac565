/*
 * Creates the mod's six item instances as static fields, each with settings where method_7889 is
 * given 1, and registers them into field_41178 under FLRoles.MOD_ID ids when registerItems is
 * called. The instances exist as soon as the class loads, so code such as the model predicate in
 * ModClient can hold PHONE directly, but the items have no registry id until registerItems has
 * run.
 */
package com.dorvelia.flroles;

import com.dorvelia.flroles.item.BombTriggerItem;
import com.dorvelia.flroles.item.CameraTabletItem;
import com.dorvelia.flroles.item.GuessItem;
import com.dorvelia.flroles.item.PhoneItem;
import com.dorvelia.flroles.item.PlaceableCameraItem;
import com.dorvelia.flroles.item.StickyBombItem;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModItems {
    /**
     * Each item receives its own new settings object; none is shared between items.
     */
    public static final class_1792 PLACEABLE_CAMERA =
            new PlaceableCameraItem(new class_1792.class_1793().method_7889(1));

    public static final class_1792 CAMERA_TABLET =
            new CameraTabletItem(new class_1792.class_1793().method_7889(1));
    public static final class_1792 PHONE =
            new PhoneItem(new class_1792.class_1793().method_7889(1));

    public static final class_1792 STICKY_BOMB =
            new StickyBombItem(new class_1792.class_1793().method_7889(1));

    public static final class_1792 BOMB_TRIGGER =
            new BombTriggerItem(new class_1792.class_1793().method_7889(1));

    public static final class_1792 GUESS =
            new GuessItem(new class_1792.class_1793().method_7889(1));

    /**
     * Each id must be unique within the mod namespace. ModClient reaches PHONE through this field,
     * not by id, so renaming "phone" does not affect its model predicate.
     * Item ids live under FLRoles.MOD_ID. "placeable_camera" is also the entity id, which is
     * allowed because it is a different registry.
     */
    public static void registerItems() {
        // Registration follows field order, and each call pairs one id path with one field, so
        // adding an item means adding both a field and a call here.
        class_2378.method_10230(
                class_7923.field_41178,
                class_2960.method_60655(FLRoles.MOD_ID, "placeable_camera"),
                PLACEABLE_CAMERA
        );
        class_2378.method_10230(
                class_7923.field_41178,
                class_2960.method_60655(FLRoles.MOD_ID, "camera_tablet"),
                CAMERA_TABLET
        );
        class_2378.method_10230(
                class_7923.field_41178,
                class_2960.method_60655(FLRoles.MOD_ID, "phone"),
                PHONE
        );
        class_2378.method_10230(
                class_7923.field_41178,
                class_2960.method_60655(FLRoles.MOD_ID, "sticky_bomb"),
                STICKY_BOMB
        );
        class_2378.method_10230(
                class_7923.field_41178,
                class_2960.method_60655(FLRoles.MOD_ID, "bomb_trigger"),
                BOMB_TRIGGER
        );

        class_2378.method_10230(
                class_7923.field_41178,
                class_2960.method_60655(FLRoles.MOD_ID, "guess"),
                GUESS
        );
    }
}
