/*
 * Moves the client view between placed camera entities and the player, and keeps a throttled,
 * sorted list of camera IDs for the tablet screen. Lookups scan every such entity inside the world
 * border across the dimension's full height; relative switching sorts those entities by ID and
 * wraps around the ends. currentCameraId records the camera being viewed and is cleared on return
 * to the player. Each successful switch or return also toggles cosmetic hiding through
 * EssentialCosmeticsCompat.
 */
package com.dorvelia.flroles.client;

import com.dorvelia.flroles.ModEntities.PlaceableCameraEntity;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2784;
import net.minecraft.class_310;
import net.minecraft.class_5575;

@Environment(EnvType.CLIENT)
public final class CameraViewController {
    /**
     * This is null while viewing from the player, and relative switching refuses to act while it
     * is null.
     */
    private static Integer currentCameraId = null;
    /**
     * A refresh is skipped if fewer than this many world ticks have passed since the last one.
     */
    private static final long CAMERA_CACHE_INTERVAL_TICKS = 20L;
    /**
     * The value -1 means no refresh has happened yet, which lets the first call through.
     */
    private static long lastCameraCacheTick = -1L;
    private static List<Integer> cachedCameraIds = List.of();
    private static boolean cameraCacheInitialized = false;

    private CameraViewController() {
    }

    /**
     * If no entity has the ID, the player gets an action-bar message and the view stays as it is.
     * If several entities share the ID, the first one found is used.
     */
    public static void switchToCamera(int cameraId) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null) {
            return;
        }

        PlaceableCameraEntity camera = findCamera(client.field_1687, cameraId);
        if (camera == null) {
            client.field_1724.method_7353(class_2561.method_43470("Camera " + cameraId + " not found"), true);
            return;
        }

        currentCameraId = cameraId;
        client.method_1504(camera);
        // Hiding is enabled only after a successful switch; setHidden ignores repeated calls with
        // the same value.
        EssentialCosmeticsCompat.setHidden(true);
    }

    public static void switchToNextCamera() {
        switchToRelativeCamera(1);
    }

    public static void switchToPreviousCamera() {
        switchToRelativeCamera(-1);
    }

    /**
     * If there is no player, nothing changes, including currentCameraId.
     */
    public static void returnToPlayer() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) {
            client.method_1504(client.field_1724);
            currentCameraId = null;
            EssentialCosmeticsCompat.setHidden(false);
        }
    }

    public static boolean hasCamera(int cameraId) {
        if (!cameraCacheInitialized) {
            // Show cameras as online until the first cache refresh.
            return true;
        }
        return cachedCameraIds.contains(cameraId);
    }

    public static int getCameraCount() {
        if (!cameraCacheInitialized) {
            // Hide arrows until the first cache refresh.
            return 0;
        }
        return cachedCameraIds.size();
    }

    public static void refreshCameraCache() {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) {
            return;
        }

        long time = client.field_1687.method_8510();
        // A time below the last refresh means another world was joined, so the cache is rebuilt.
        if (lastCameraCacheTick != -1L && time >= lastCameraCacheTick && (time - lastCameraCacheTick) < CAMERA_CACHE_INTERVAL_TICKS) {
            return;
        }

        lastCameraCacheTick = time;
        // distinct collapses duplicate IDs and sorted orders them ascending, so the size counts
        // distinct IDs rather than entities.
        cachedCameraIds = findAllCameras(client.field_1687).stream()
            .map(PlaceableCameraEntity::getCameraId)
            .distinct()
            .sorted()
            .toList();
        cameraCacheInitialized = true;
    }

    /**
     * Unlike the cache, this queries live entities on every call.
     */
    private static void switchToRelativeCamera(int direction) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null) {
            return;
        }
        if (currentCameraId == null) {
            client.field_1724.method_7353(class_2561.method_43470("No active camera"), true);
            return;
        }

        List<PlaceableCameraEntity> cameras = findAllCameras(client.field_1687);
        if (cameras.isEmpty()) {
            client.field_1724.method_7353(class_2561.method_43470("No cameras found"), true);
            return;
        }

        // Sorting by ID gives a fixed cycle order, whatever order the entities were returned in.
        cameras.sort((a, b) -> Integer.compare(a.getCameraId(), b.getCameraId()));
        int index = -1;
        for (int i = 0; i < cameras.size(); i++) {
            if (cameras.get(i).getCameraId() == currentCameraId) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            client.field_1724.method_7353(class_2561.method_43470("Current camera missing"), true);
            return;
        }

        // Java's remainder keeps the sign, so stepping back from index 0 with three cameras gives
        // -1, which is corrected to 2; stepping forward from 2 gives 3 % 3 = 0.
        int nextIndex = (index + direction) % cameras.size();
        if (nextIndex < 0) {
            nextIndex += cameras.size();
        }
        // switchToCamera looks the ID up again, so a camera that vanished in between produces its
        // "not found" message.
        switchToCamera(cameras.get(nextIndex).getCameraId());
    }

    private static PlaceableCameraEntity findCamera(class_1937 world, int cameraId) {
        List<PlaceableCameraEntity> cameras = findAllCameras(world);
        for (PlaceableCameraEntity camera : cameras) {
            if (camera.getCameraId() == cameraId) {
                return camera;
            }
        }
        return null;
    }

    private static List<PlaceableCameraEntity> findAllCameras(class_1937 world) {
        // The box spans the world border horizontally and runs vertically from the dimension's
        // lowest Y to that value plus its height.
        double minY = world.method_8597().comp_651();
        double maxY = minY + world.method_8597().comp_652();
        class_2784 border = world.method_8621();
        class_238 worldBox = new class_238(
            border.method_11976(), minY, border.method_11958(),
            border.method_11963(), maxY, border.method_11977()
        );

        // The always-true filter keeps every entity of this type inside the box.
        return world.method_18023(
            class_5575.method_31795(PlaceableCameraEntity.class),
            worldBox,
            cam -> true
        );
    }
}
