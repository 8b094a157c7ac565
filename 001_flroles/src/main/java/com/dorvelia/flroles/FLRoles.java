package com.dorvelia.flroles;

import com.dorvelia.flroles.item.PhoneItem;
import com.dorvelia.flroles.network.BombAgentTimerS2CPayload;
import com.dorvelia.flroles.network.BombBeepS2CPayload;
import com.dorvelia.flroles.network.BombObjectiveMetS2CPayload;
import com.dorvelia.flroles.network.BombObjectiveToastS2CPayload;
import com.dorvelia.flroles.network.BombPlacementS2CPayload;
import com.dorvelia.flroles.network.BombTargetS2CPayload;
import com.dorvelia.flroles.network.CameraListenerStateC2SPayload;
import com.dorvelia.flroles.network.OpenCameraTabletPayload;
import com.dorvelia.flroles.network.PhoneCallStartS2CPayload;
import com.dorvelia.flroles.network.PhoneToggleS2CPayload;
import com.dorvelia.flroles.network.SmokeAreaS2CPayload;

import dev.doctor4t.wathe.api.Role;
import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.client.gui.RoleAnnouncementTexts;

import java.awt.Color;
import java.util.HashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.agmas.harpymodloader.Harpymodloader;
import org.agmas.harpymodloader.events.ModdedRoleAssigned;
import org.agmas.harpymodloader.events.ResetPlayerEvent;

/**
 * Mod entry point. The role hooks are attached in registerEvents, which runs only once the server
 * has started, not here.
 */
public class FLRoles implements ModInitializer {
    public static String MOD_ID = "flroles";
    public static HashMap<Role, RoleAnnouncementTexts.RoleAnnouncementText> roleRoleAnnouncementTextHashMap = new HashMap<>();

    public static class_2960 SPY_ID = class_2960.method_60655(MOD_ID, "spy");
    public static class_2960 AGENT_ID = class_2960.method_60655(MOD_ID, "agent");
    public static class_2960 BOMB_AGENT_ID = class_2960.method_60655(MOD_ID, "bomb_agent");

    /**
     * The roles are registered in static initializers, so they exist before onInitialize runs.
     * registerRoleWithAnnouncement and the role hooks compare against these same instances with
     * equals.
     */
    public static Role SPY = WatheRoles.registerRole(new Role(SPY_ID, new Color(101, 114, 233).getRGB(), true, false, Role.MoodType.REAL, Integer.MAX_VALUE, false));
    public static Role AGENT = WatheRoles.registerRole(new Role(AGENT_ID, new Color(252, 195, 81).getRGB(), true, false, Role.MoodType.REAL, Integer.MAX_VALUE, false));
    /**
     * BOMB_AGENT differs from the other two in the third flag and in MoodType.FAKE.
     */
    public static Role BOMB_AGENT = WatheRoles.registerRole(new Role(BOMB_AGENT_ID, new Color(160, 29, 29).getRGB(), false, false, Role.MoodType.FAKE, Integer.MAX_VALUE, false));

    @Override
    public void onInitialize() {
        registerRoleWithAnnouncement(SPY);
        registerRoleWithAnnouncement(AGENT);
        registerRoleWithAnnouncement(BOMB_AGENT);

        ModItems.registerItems();

        ModSounds.registerSounds();

        ModParticles.registerParticles();

        ModEntities.registerEntities();
        // Default attributes for the camera entity type come from PlaceableCameraEntity's own
        // builder.
        FabricDefaultAttributeRegistry.register(ModEntities.PLACEABLE_CAMERA,
                ModEntities.PlaceableCameraEntity.createPlaceableCameraAttributes());

        // Payload types are registered in the common initializer so that the server and the client
        // both hold each codec. A payload is only sent or received once its ID is registered here.
        PayloadTypeRegistry.playS2C().register(OpenCameraTabletPayload.ID, OpenCameraTabletPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(PhoneToggleS2CPayload.ID, PhoneToggleS2CPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(PhoneCallStartS2CPayload.ID, PhoneCallStartS2CPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(BombBeepS2CPayload.ID, BombBeepS2CPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(BombTargetS2CPayload.ID, BombTargetS2CPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(BombPlacementS2CPayload.ID, BombPlacementS2CPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(BombAgentTimerS2CPayload.ID, BombAgentTimerS2CPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(BombObjectiveToastS2CPayload.ID, BombObjectiveToastS2CPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SmokeAreaS2CPayload.ID, SmokeAreaS2CPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(BombObjectiveMetS2CPayload.ID, BombObjectiveMetS2CPayload.CODEC);
        // This is the only client-to-server payload, and it pairs with the global receiver below.
        PayloadTypeRegistry.playC2S().register(CameraListenerStateC2SPayload.ID, CameraListenerStateC2SPayload.CODEC);

        ServerLifecycleEvents.SERVER_STARTED.register((MinecraftServer server) -> registerEvents());
        ServerTickEvents.END_SERVER_TICK.register(BombAgentManager::serverTick);
        // Fabric calls global receivers off the main thread, so the listener change is queued with
        // execute rather than applied here.
        ServerPlayNetworking.registerGlobalReceiver(CameraListenerStateC2SPayload.ID, (payload, context) ->
                context.player().field_13995.execute(() ->
                        VoicechatBroadcastRangeManager.setCameraListener(context.player(), payload.active())));
    }

    public void registerEvents() {
        ModdedRoleAssigned.EVENT.register((player, role) -> {
            // spy ability
            if (role.equals(SPY)) {
                // Each camera stack is built separately so that every one carries its own
                // component set by createPlaceableCameraStack.
                player.method_7270(ModItems.CAMERA_TABLET.method_7854());
                player.method_7270(createPlaceableCameraStack());
                player.method_7270(createPlaceableCameraStack());
                player.method_7270(createPlaceableCameraStack());
                // This runs once, after all four inserts.
                player.field_7512.method_7623();
            }

            // agent
            if (role.equals(AGENT)) {
                // Only field_7547 is scanned. A repeated AGENT assignment adds no second phone
                // while one is already there.
                boolean hasPhone = player.method_31548().field_7547.stream()
                        .anyMatch(stack -> stack.method_31574(ModItems.PHONE));
                if (!hasPhone) {
                    player.method_7270(ModItems.PHONE.method_7854());
                }
            }

            // bomb-agent
            if (role.equals(BOMB_AGENT) && player instanceof net.minecraft.class_3222 serverPlayer) {
                // The schedule uses wall-clock milliseconds, not server ticks.
                BombAgentManager.scheduleInitialCall(serverPlayer, System.currentTimeMillis());
            }
        });

        // This runs for each reset player. The bomb state goes first, then the cameras, then the
        // phones.
        ResetPlayerEvent.EVENT.register(player -> {
            if (player instanceof net.minecraft.class_3222 serverPlayer) {
                BombAgentManager.resetPlayer(serverPlayer);
            }
            if (!player.method_37908().field_9236) {
                class_1937 world = player.method_37908();
                if (world instanceof class_3218 serverWorld) {
                    // The filter accepts every PLACEABLE_CAMERA, so resetting one player removes
                    // all cameras in that world, including other players' cameras.
                    serverWorld.method_18198(ModEntities.PLACEABLE_CAMERA, entity -> true).forEach(class_1297::method_31472);
                }
            }
            // Only PHONE stacks in field_7547 are reset. Stacks elsewhere keep their state.
            player.method_31548().field_7547.forEach(stack -> {
                if (stack.method_31574(ModItems.PHONE)) {
                    PhoneItem.resetState(stack);
                }
            });
        });
    }

    public void registerRoleWithAnnouncement(Role role) {
        RoleAnnouncementTexts.RoleAnnouncementText dynamicText = new DynamicAnnouncement(role);
        RoleAnnouncementTexts.registerRoleAnnouncementText(dynamicText);
        Harpymodloader.autogeneratedAnnouncements.put(role, dynamicText);
        if (role.equals(BOMB_AGENT)) {
            Harpymodloader.ROLE_MAX.put(role.identifier(), 0);
        } else {
            Harpymodloader.ROLE_MAX.put(role.identifier(), 1);
        }
    }

    /**
     * The component list holds one class_4550 whose three fields are all empty, and false is
     * passed as the second argument.
     */
    private static net.minecraft.class_1799 createPlaceableCameraStack() {
        net.minecraft.class_1799 stack = ModItems.PLACEABLE_CAMERA.method_7854();
        net.minecraft.class_4550 allowAnyBlock = new net.minecraft.class_4550(
                java.util.Optional.empty(), java.util.Optional.empty(), java.util.Optional.empty());
        stack.method_57379(net.minecraft.class_9334.field_49634,
                new net.minecraft.class_6538(java.util.List.of(allowAnyBlock), false));
        return stack;
    }

    /**
     * The announcement takes its text key from the identifier's method_12832 value and its colour
     * from the role, so each role gets its own entry.
     */
    public static class DynamicAnnouncement extends RoleAnnouncementTexts.RoleAnnouncementText {
        public DynamicAnnouncement(Role role) {
            super(role.identifier().method_12832(), role.color());
        }
    }
}
