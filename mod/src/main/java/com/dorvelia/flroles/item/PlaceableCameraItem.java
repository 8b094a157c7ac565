/*
 * Places a camera entity just off the clicked face of a block and gives it the smallest camera id
 * not yet in use. When a stack has no field_49634 component, it gets a rule that matches any
 * block, both in the overridden stack hook and on each tick where field_9236 is false. The use
 * handler acts only when field_9236 is false and turns away blocks in the tag. It then computes
 * the position and facing, collects the ids of all cameras within the world border, spawns the
 * entity, plays a sound and may take one item.
 */
package com.dorvelia.flroles.item;

import com.dorvelia.flroles.ModEntities;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4550;
import net.minecraft.class_5575;
import net.minecraft.class_6538;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import net.minecraft.class_9334;

public class PlaceableCameraItem extends class_1792 {
    /**
     * Block tag in the flroles namespace; clicking any block in it makes the use handler return
     * field_5814 before any camera is built.
     */
    private static final class_6862<class_2248> BLOCKED_PLACEMENT =
            class_6862.method_40092(class_7924.field_41254, class_2960.method_60655("flroles", "placeable_camera_blocked"));
    /**
     * A single predicate whose three parts are all empty, so it places no limit on which block
     * matches.
     */
    private static final class_6538 ALLOW_ANY_BLOCK =
            new class_6538(List.of(new class_4550(Optional.empty(), Optional.empty(), Optional.empty())), false);

    public PlaceableCameraItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7860(class_1799 stack) {
        super.method_7860(stack);
        ensureCanPlaceOn(stack);
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        if (!world.field_9236) {
            ensureCanPlaceOn(stack);
        }
        super.method_7888(stack, world, entity, slot, selected);
    }

    /**
     * Writes the component only when the stack has none, so a rule already on the stack is kept
     * and repeated calls change nothing.
     */
    private static void ensureCanPlaceOn(class_1799 stack) {
        if (stack.method_57824(class_9334.field_49634) == null) {
            stack.method_57379(class_9334.field_49634, ALLOW_ANY_BLOCK);
        }
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.flroles.placeable_camera.tooltip").method_27692(class_124.field_1063));
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (world.field_9236) {
            return class_1269.field_5812;
        }
        if (world.method_8320(context.method_8037()).method_26164(BLOCKED_PLACEMENT)) {
            return class_1269.field_5814;
        }

        class_2350 side = context.method_8038();
        class_1657 player = context.method_8036();
        class_243 hitPos = context.method_17698();
        // Worked example: a face whose x step is 1, hit at x 10.5, gives x 10.85. Y adds the
        // face's full y step and then subtracts 0.25, so a face with y step 0 hit at y 64.5 gives
        // 64.25.
        double surfaceOffset = 0.35;
        double x = hitPos.field_1352 + side.method_10148() * surfaceOffset;
        double y = hitPos.field_1351 + side.method_10164() - 0.25;
        double z = hitPos.field_1350 + side.method_10165() * surfaceOffset;

        ModEntities.PlaceableCameraEntity camera = new ModEntities.PlaceableCameraEntity(ModEntities.PLACEABLE_CAMERA, world);
        // Body yaw depends only on the clicked face; any face not named here gets 0.
        float yaw = switch (side) {
            case field_11043 -> 180.0f;
            case field_11039 -> 90.0f;
            case field_11034 -> 270.0f;
            default -> 0.0f;
        };
        double dx = player.method_23317() - x;
        double dz = player.method_23321() - z;
        // Head yaw points at the player's position: dx 0, dz 5 gives atan2(0, 5), which is 0
        // degrees, and dx 5, dz 0 gives -90.
        float headYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        camera.method_5808(x, y, z, yaw, 0.0f);
        camera.setStoredBodyYaw(yaw);
        camera.setStoredHeadYaw(headYaw);
        // The search box spans the world border horizontally and the dimension's height upward
        // from its minimum Y, so cameras anywhere inside the border count as taken.
        double minY = world.method_8597().comp_651();
        double maxY = minY + world.method_8597().comp_652();
        class_238 worldBox = new class_238(world.method_8621().method_11976(), minY, world.method_8621().method_11958(),
                world.method_8621().method_11963(), maxY, world.method_8621().method_11977());
        // A new camera takes the lowest id that no camera in the world holds
        Set<Integer> takenIds = world.method_18023(class_5575.method_31795(ModEntities.PlaceableCameraEntity.class), worldBox, entity -> true)
                .stream().map(ModEntities.PlaceableCameraEntity::getCameraId).collect(Collectors.toSet());
        // Counts up from 1 past taken ids: with ids {1, 2, 4} in use the new camera gets 3, and
        // with none in use it gets 1.
        int nextId = 1;
        while (takenIds.contains(nextId)) {
            nextId++;
        }
        camera.setCameraId(nextId);
        // For these two faces an id is assigned but the entity is never spawned and no item is
        // used, yet the result is still field_5812.
        if (side == class_2350.field_11036 || side == class_2350.field_11033) {
            return class_1269.field_5812;
        }
        world.method_8649(camera);
        // With a player the sound is played through the player; otherwise it plays at the camera's
        // position.
        if (player != null) {
            player.method_17356(class_3417.field_15167, class_3419.field_15245, 1.0f, 1.0f);
        } else {
            world.method_43128(null, x, y, z, class_3417.field_15167, class_3419.field_15245, 1.0f, 1.0f);
        }
        // Only a player whose field_7477 flag from method_31549 is false loses one item.
        if (!player.method_31549().field_7477) {
            context.method_8041().method_7934(1);
        }
        return class_1269.field_5812;
    }
}
