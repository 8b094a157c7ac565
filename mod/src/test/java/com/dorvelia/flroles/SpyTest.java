/*
 * Checks the spy's camera kit from role assignment through to use. Assigning SPY fills the first
 * inventory slots. Placing PLACEABLE_CAMERA on a block face spawns a PlaceableCameraEntity with a
 * body yaw set by the face, a head yaw toward the player and the lowest free id.
 * CameraTabletScreen lists the cameras and moves the client view between them through
 * CameraViewController. While a camera is viewed, holding the instinct key moves sound and voice
 * listening to it, and players seen from it are drawn black and without capes. The helpers at the
 * end spawn cameras, list them, render a screen and compare positions.
 */
package com.dorvelia.flroles;

import static com.dorvelia.flroles.TestGame.CLIENT;
import static com.dorvelia.flroles.TestGame.WORLD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvelia.flroles.ModEntities.PlaceableCameraEntity;
import com.dorvelia.flroles.client.CameraTabletScreen;
import com.dorvelia.flroles.client.CameraViewController;
import de.maxhenkel.voicechat.Voicechat;
import de.maxhenkel.voicechat.VoicechatClient;
import de.maxhenkel.voicechat.integration.freecam.FreecamMode;
import de.maxhenkel.voicechat.integration.freecam.FreecamUtil;
import dev.doctor4t.wathe.client.WatheClient;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1007;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5321;
import net.minecraft.class_572;
import net.minecraft.class_742;
import net.minecraft.class_8111;
import net.minecraft.class_972;
import net.minecraft.class_989;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import org.agmas.harpymodloader.events.ModdedRoleAssigned;
import org.junit.jupiter.api.Test;

class SpyTest {
    /**
     * The block that every placement test aims at; the hit points below lie on its faces.
     */
    private static final class_2338 BLOCK = new class_2338(0, 64, 0);

    @Test
    void aSpyGetsTheTabletAndThreeSeparateCameras() {
        // A second world opened in the same game starts a server again.
        new MinecraftServer().start();
        class_3222 spy = TestGame.player();
        // The content update count is taken before assignment so the whole kit can be shown to
        // arrive in one update.
        int updates = spy.field_7512.getContentUpdates();

        // The role is given by firing the ModdedRoleAssigned event directly through its invoker,
        // with no round start.
        ModdedRoleAssigned.EVENT.invoker().assignModdedRole(spy, FLRoles.SPY);

        List<class_1799> main = spy.method_31548().field_7547;
        assertTrue(main.get(0).method_31574(ModItems.CAMERA_TABLET));
        // Slots 1 to 3 each hold a camera with a field_49634 component set. Slots 1 and 2 must be
        // separate stacks, slot 4 stays empty, and the update count rises by exactly one.
        for (int slot = 1; slot <= 3; slot++) {
            assertTrue(main.get(slot).method_31574(ModItems.PLACEABLE_CAMERA));
            assertNotNull(main.get(slot).method_57824(class_9334.field_49634));
        }
        assertNotSame(main.get(1), main.get(2));
        assertTrue(main.get(4).isEmpty());
        assertEquals(updates + 1, spy.field_7512.getContentUpdates());
    }

    @Test
    void aCameraGoesOnTheSideOfABlockFacingThePlayer() {
        TestGame.removeCameras();
        class_3222 spy = TestGame.player();
        spy.setPos(3.65, 64, 4.5);
        class_1799 stack = TestGame.give(spy, ModItems.PLACEABLE_CAMERA.method_7854());

        // From (3.65, 64, 4.5) the spy hits the field_11035 face at (0.5, 64.5, 1.0). The camera
        // lands 0.35 out from the face and 0.25 below the hit, at (0.5, 64.25, 1.35).
        assertEquals(class_1269.field_5812, TestGame.useOnBlock(spy, BLOCK, class_2350.field_11035, new class_243(0.5, 64.5, 1.0)));

        PlaceableCameraEntity camera = cameras().get(0);
        assertPos(new class_243(0.5, 64.25, 1.35), camera.method_19538());
        // Body yaw 0 comes from the face. From the camera to the player, dx = 3.65 - 0.5 = 3.15
        // and dz = 4.5 - 1.35 = 3.15, so the player lies on the diagonal and the head yaw is -45.
        // The first camera gets id 1 and uses up the stack.
        assertEquals(0.0F, camera.getStoredBodyYaw());
        assertEquals(-45.0F, camera.getStoredHeadYaw(), 0.001F);
        assertEquals(1, camera.getCameraId());
        assertTrue(spy.getHeardSounds().contains(class_3417.field_15167));
        assertTrue(stack.isEmpty());
        TestGame.tick(1);
        // The renderer runs on the client copy after a tick. It must bind only the
        // placeable_camera texture and report two yaws, the second being -45 in radians.
        class_1297 copy = TestGame.clientCopy(camera);
        List<class_2960> textures = new ArrayList<>();
        List<Float> yaws = new ArrayList<>();
        CLIENT.getEntityRenderer(copy).method_3936(copy, 0.0F, 1.0F, new class_4587(), texture -> {
            textures.add(texture);
            return (pitch, yaw) -> yaws.add(yaw);
        }, 0);
        assertEquals(List.of(class_2960.method_60655(FLRoles.MOD_ID, "textures/entity/placeable_camera.png")), textures);
        assertEquals(2, yaws.size());
        assertEquals(Math.toRadians(-45.0), yaws.get(1), 1.0E-6);

        // A fresh camera stack goes back into slot 0 before each later placement, because the
        // first stack was used up.
        spy.method_31548().field_7547.set(0, ModItems.PLACEABLE_CAMERA.method_7854());
        // The face at z 0 mirrors the first placement: z is -0.35, body yaw is 180 and the id is
        // 2.
        TestGame.useOnBlock(spy, BLOCK, class_2350.field_11043, new class_243(0.5, 64.5, 0.0));
        PlaceableCameraEntity second = cameras().get(1);
        assertPos(new class_243(0.5, 64.25, -0.35), second.method_19538());
        assertEquals(180.0F, second.getStoredBodyYaw());
        assertEquals(2, second.getCameraId());

        // After camera.method_31472() the list holds ids 1 and 2 again rather than 2 and 3, so the
        // next placement reuses the lowest id no longer in use.
        camera.method_31472();
        spy.method_31548().field_7547.set(0, ModItems.PLACEABLE_CAMERA.method_7854());
        TestGame.useOnBlock(spy, BLOCK, class_2350.field_11039, new class_243(0.0, 64.5, 0.5));
        assertEquals(List.of(1, 2), cameras().stream().map(PlaceableCameraEntity::getCameraId).sorted().toList());
    }

    @Test
    void topAndBottomFacesBlockedBlocksAndCreativeKeepTheCamera() {
        TestGame.removeCameras();
        class_3222 spy = TestGame.player();
        class_1799 stack = TestGame.give(spy, ModItems.PLACEABLE_CAMERA.method_7854());

        // Hits at y 65 and y 64 return field_5812 yet place no camera and leave the stack
        // untouched.
        assertEquals(class_1269.field_5812, TestGame.useOnBlock(spy, BLOCK, class_2350.field_11036, new class_243(0.5, 65, 0.5)));
        assertEquals(class_1269.field_5812, TestGame.useOnBlock(spy, BLOCK, class_2350.field_11033, new class_243(0.5, 64, 0.5)));
        assertTrue(cameras().isEmpty());
        assertFalse(stack.isEmpty());

        class_2338 barrier = new class_2338(5, 64, 0);
        // A barrier block makes the use fail with field_5814, and no camera appears.
        WORLD.setBlock(barrier, new class_2248(class_2960.method_60654("barrier")));
        assertEquals(class_1269.field_5814, TestGame.useOnBlock(spy, barrier, class_2350.field_11039, new class_243(5, 64.5, 0.5)));
        assertTrue(cameras().isEmpty());

        // With field_7477 set, a placement on the field_11034 face gives body yaw 270 and leaves
        // the stack unchanged.
        spy.method_31549().field_7477 = true;
        TestGame.useOnBlock(spy, BLOCK, class_2350.field_11034, new class_243(1, 64.5, 0.5));
        assertEquals(270.0F, cameras().get(0).getStoredBodyYaw());
        assertFalse(stack.isEmpty());
    }

    @Test
    void aCameraKeepsItsYawsAndIdAndOnlyKillDamageHurtsIt() {
        PlaceableCameraEntity camera = ModEntities.PLACEABLE_CAMERA.create(WORLD);
        // The stored yaws and id are set before spawning, together with a plain yaw of 10, so the
        // tick can be seen to override it.
        camera.setStoredBodyYaw(90.0F);
        camera.setStoredHeadYaw(45.0F);
        camera.setCameraId(7);
        camera.method_36456(10.0F);
        WORLD.method_8649(camera);

        // After one tick every yaw field, current and previous, reads the stored body yaw 90, and
        // both head fields read the stored 45.
        TestGame.tick(1);
        assertEquals(90.0F, camera.getYaw());
        assertEquals(90.0F, camera.getBodyYaw());
        assertEquals(90.0F, camera.field_5982);
        assertEquals(90.0F, camera.field_6220);
        assertEquals(45.0F, camera.getHeadYaw());
        assertEquals(45.0F, camera.field_6259);

        // Writing to NBT and reading it into a new entity keeps id 7 and both stored yaws.
        class_2487 nbt = new class_2487();
        camera.method_5652(nbt);
        PlaceableCameraEntity loaded = ModEntities.PLACEABLE_CAMERA.create(WORLD);
        loaded.method_5749(nbt);
        assertEquals(7, loaded.getCameraId());
        assertEquals(90.0F, loaded.getStoredBodyYaw());
        assertEquals(45.0F, loaded.getStoredHeadYaw());

        // A "player_attack" hit of 5 is refused and the camera stays alive; a
        // class_8111.field_44869 hit of 1000 is taken and it dies.
        assertFalse(camera.method_5643(new class_1282(new class_5321<>(class_2960.method_60654("player_attack"))), 5.0F));
        assertTrue(camera.method_5805());
        assertTrue(camera.method_5643(new class_1282(class_8111.field_44869), 1000.0F));
        assertFalse(camera.method_5805());
        camera.method_31472();
    }

    @Test
    void theTabletShowsTheCamerasAndSwitchesBetweenThem() {
        TestGame.removeCameras();
        class_3222 spy = TestGame.localPlayer();
        TestGame.give(spy, ModItems.CAMERA_TABLET.method_7854());
        // Camera 1 at x 10 exists before the tablet is used.
        PlaceableCameraEntity first = camera(1, 10);

        TestGame.use(spy);
        TestGame.tick(1);
        // Using the tablet opens a CameraTabletScreen on the client after one tick.
        class_437 screen = assertInstanceOf(CameraTabletScreen.class, CLIENT.field_1755);
        List<String> drawn = draw(screen);
        assertTrue(drawn.contains("flroles:textures/gui/camera_tablet_bg.png"));
        // The screen draws three slots: one online for camera 1 and two offline.
        assertEquals(1, drawn.stream().filter("flroles:textures/gui/camera_online.png"::equals).count());
        assertEquals(2, drawn.stream().filter("flroles:textures/gui/camera_offline.png"::equals).count());

        PlaceableCameraEntity second = camera(2, 20);
        // Camera 2 is not shown online 5 ticks after it spawns but is after 20 more, so the list
        // the screen draws is refreshed less often than every 5 ticks.
        TestGame.tick(5);
        assertEquals(1, draw(screen).stream().filter("flroles:textures/gui/camera_online.png"::equals).count());
        TestGame.tick(20);
        assertEquals(2, draw(screen).stream().filter("flroles:textures/gui/camera_online.png"::equals).count());

        // A click at (280, 100), where camera 3 would be, posts "Camera 3 not found" and keeps the
        // view on the local player.
        screen.mouseClicked(280, 100);
        assertEquals("Camera 3 not found", CLIENT.field_1724.getMessages().get(CLIENT.field_1724.getMessages().size() - 1).getString());
        assertSame(CLIENT.field_1724, CLIENT.method_1560());

        // (180, 100) switches to camera 1. After a tick, (220, 240) and (250, 240) step to camera
        // 2 and back to camera 1, and (450, 240) returns to the player.
        screen.mouseClicked(180, 100);
        assertSame(TestGame.clientCopy(first), CLIENT.method_1560());
        TestGame.tick(1);
        screen.mouseClicked(220, 240);
        assertSame(TestGame.clientCopy(second), CLIENT.method_1560());
        screen.mouseClicked(250, 240);
        assertSame(TestGame.clientCopy(first), CLIENT.method_1560());

        screen.mouseClicked(450, 240);
        assertSame(CLIENT.field_1724, CLIENT.method_1560());
        // Closing the screen while a camera is viewed also gives the view back to the player and
        // clears the open screen.
        screen.mouseClicked(180, 100);
        screen.method_25419();
        assertSame(CLIENT.field_1724, CLIENT.method_1560());
        assertNull(CLIENT.field_1755);

        // In another world, younger than this one and with no camera, the tablet shows none online.
        CLIENT.join(new MinecraftServer().addPlayer("elsewhere"));
        // Opened directly, without a tablet item; cameras 1 and 2 exist only in the first world,
        // so all three slots read offline.
        CLIENT.method_1507(new CameraTabletScreen());
        TestGame.tick(1);
        assertEquals(3, draw(CLIENT.field_1755).stream().filter("flroles:textures/gui/camera_offline.png"::equals).count());
        CLIENT.field_1755.method_25419();
    }

    @Test
    void holdingInstinctOnACameraListensThroughIt() {
        TestGame.removeCameras();
        TestGame.localPlayer();
        PlaceableCameraEntity camera = camera(1, 10);
        // The tablet screen is open and camera 1 is selected before the key is pressed; freecam
        // mode starts as PLAYER.
        CLIENT.method_1507(new CameraTabletScreen());
        TestGame.tick(1);
        assertEquals(FreecamMode.PLAYER, VoicechatClient.CLIENT_CONFIG.freecamMode.get());
        CameraViewController.switchToCamera(1);
        // The range is saved before the press so its return on release can be checked.
        double firstRange = Voicechat.SERVER_CONFIG.broadcastRange.get();

        WatheClient.instinctKeybind.setPressed(true);
        // Two ticks after the press, the broadcast range is 256, freecam mode is CAMERA, and the
        // sound listener, voice speaker listener and freecam reference point all sit at the
        // camera.
        TestGame.tick(2);
        assertEquals(256.0, Voicechat.SERVER_CONFIG.broadcastRange.get());
        assertEquals(FreecamMode.CAMERA, VoicechatClient.CLIENT_CONFIG.freecamMode.get());
        assertPos(camera.method_19538(), CLIENT.method_1483().getSoundSystem().getListenerPos());
        assertPos(camera.method_19538(), VoicechatClient.SPEAKER.getListenerPos());
        assertPos(camera.method_19538(), FreecamUtil.getReferencePoint());
        assertTrue(FreecamUtil.isFreecamEnabled());

        // The range is set to 300 while the key is held, yet on release it returns to firstRange,
        // so the value from before the press wins over any change made in between.
        Voicechat.SERVER_CONFIG.broadcastRange.set(300.0);
        WatheClient.instinctKeybind.setPressed(false);
        TestGame.tick(2);
        assertEquals(firstRange, Voicechat.SERVER_CONFIG.broadcastRange.get());
        assertEquals(FreecamMode.PLAYER, VoicechatClient.CLIENT_CONFIG.freecamMode.get());
        // After release, all three listener positions go back to the local player's eyes at
        // partial tick 1.0.
        class_243 eyes = CLIENT.field_1724.method_5836(1.0F);
        assertPos(eyes, CLIENT.method_1483().getSoundSystem().getListenerPos());
        assertPos(eyes, VoicechatClient.SPEAKER.getListenerPos());
        assertPos(eyes, FreecamUtil.getReferencePoint());
        CLIENT.field_1755.method_25419();
    }

    @Test
    void playersSeenFromACameraAreBlackAndCapelessAndGadgetsAreNotShown() {
        TestGame.removeCameras();
        class_3222 spy = TestGame.localPlayer();
        class_3222 other = TestGame.player();
        // other is given a tablet while camera 1 exists; after a tick, the client copy of other is
        // used for every render check.
        camera(1, 10);
        TestGame.give(other, ModItems.CAMERA_TABLET.method_7854());
        TestGame.tick(1);
        class_742 seen = (class_742) TestGame.clientCopy(other);
        class_972 capes = new class_972();

        // While camera 1 is viewed, other's skin resolves to black.png and method_4177 draws no
        // cape. After returnToPlayer the skin is the player's own and one cape is drawn.
        CameraViewController.switchToCamera(1);
        assertEquals("flroles:textures/misc/black.png", new class_1007().method_4216(seen).toString());
        capes.method_4177(null, null, 0, seen, 0, 0, 0, 0, 0, 0);
        assertEquals(0, capes.getDrawn());

        CameraViewController.returnToPlayer();
        assertEquals(seen.method_52814().comp_1626(), new class_1007().method_4216(seen));
        capes.method_4177(null, null, 0, seen, 0, 0, 0, 0, 0, 0);
        assertEquals(1, capes.getDrawn());

        // With only the tablet given, other shows no held item and arm pose field_3409; with a
        // PHONE in slot 0 one item is drawn and the pose becomes field_3410.
        class_989 heldItems = new class_989();
        heldItems.method_4192(seen, seen.method_6047(), null, null, null, null, 0);
        assertTrue(heldItems.getDrawn().isEmpty());
        assertEquals(class_572.class_573.field_3409, class_1007.method_4210(seen, class_1268.field_5808));
        other.method_31548().field_7547.set(0, ModItems.PHONE.method_7854());
        TestGame.tick(1);
        heldItems.method_4192(seen, seen.method_6047(), null, null, null, null, 0);
        assertEquals(1, heldItems.getDrawn().size());
        assertEquals(class_572.class_573.field_3410, class_1007.method_4210(seen, class_1268.field_5808));

        // The local player's swing counter rises on a normal swing but not once a STICKY_BOMB has
        // been given and a tick has passed.
        int swings = CLIENT.field_1724.getSwings();
        CLIENT.field_1724.method_6104(class_1268.field_5808);
        assertEquals(swings + 1, CLIENT.field_1724.getSwings());
        TestGame.give(spy, ModItems.STICKY_BOMB.method_7854());
        TestGame.tick(1);
        CLIENT.field_1724.method_6104(class_1268.field_5808);
        assertEquals(swings + 1, CLIENT.field_1724.getSwings());
    }

    /**
     * Spawns a camera with the given id at (x, 64, 0) and ticks once, so the client has a copy
     * before it returns.
     */
    private static PlaceableCameraEntity camera(int id, double x) {
        PlaceableCameraEntity camera = ModEntities.PLACEABLE_CAMERA.create(WORLD);
        camera.setCameraId(id);
        camera.setPos(x, 64, 0);
        WORLD.method_8649(camera);
        TestGame.tick(1);
        return camera;
    }

    /**
     * Every camera entity in WORLD, cast to PlaceableCameraEntity; the placement test indexes this
     * list, so it relies on the order WORLD returns.
     */
    private static List<PlaceableCameraEntity> cameras() {
        return WORLD.method_18198(ModEntities.PLACEABLE_CAMERA, camera -> true).stream().map(PlaceableCameraEntity.class::cast).toList();
    }

    /**
     * Renders the screen into a fresh 480 by 270 context with the mouse at (0, 0) and returns what
     * each draw used, such as texture ids.
     */
    private static List<String> draw(class_437 screen) {
        class_332 context = new class_332(480, 270);
        screen.method_25394(context, 0, 0, 0.0F);
        return context.getDrawn().stream().map(class_332.Drawn::what).toList();
    }

    /**
     * Compares the three coordinates one at a time within 1e-6, since results such as 1.0 + 0.35
     * are not exact in double arithmetic.
     */
    private static void assertPos(class_243 expected, class_243 actual) {
        assertEquals(expected.field_1352, actual.field_1352, 1.0E-6);
        assertEquals(expected.field_1351, actual.field_1351, 1.0E-6);
        assertEquals(expected.field_1350, actual.field_1350, 1.0E-6);
    }
}
