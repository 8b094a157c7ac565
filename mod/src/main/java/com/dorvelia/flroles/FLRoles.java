/*
 * Sets up four roles and the items, entities, sounds and network traffic they use. The roles are
 * built in static fields, so they exist when onInitialize registers their announcements and role
 * caps, followed by the items, sounds, particles, entities and payload codecs, the tick hook, the
 * death hook and the camera-listener receiver. The per-role hooks for assignment, reset, death and
 * item drops are attached in registerEvents, which runs on every SERVER_STARTED but does its work
 * once per FLRoles instance. Death scoring is handed to DeathAgentManager, and bomb timing and
 * allies to BombAgentManager.
 */
package com.dorvelia.flroles;

import com.dorvelia.flroles.item.PhoneItem;
import com.dorvelia.flroles.network.BombAgentTimerS2CPayload;
import com.dorvelia.flroles.network.BombBeepS2CPayload;
import com.dorvelia.flroles.network.BombObjectiveMetS2CPayload;
import com.dorvelia.flroles.network.BombObjectiveToastS2CPayload;
import com.dorvelia.flroles.network.BombPlacementS2CPayload;
import com.dorvelia.flroles.network.BombTargetS2CPayload;
import com.dorvelia.flroles.network.CameraListenerStateC2SPayload;
import com.dorvelia.flroles.network.DeathAgentGuessResultS2CPayload;
import com.dorvelia.flroles.network.DeathAgentGuessS2CPayload;
import com.dorvelia.flroles.network.OpenCameraTabletPayload;
import com.dorvelia.flroles.network.PhoneCallStartS2CPayload;
import com.dorvelia.flroles.network.PhoneToggleS2CPayload;
import com.dorvelia.flroles.network.SmokeAreaS2CPayload;

import dev.doctor4t.wathe.api.Role;
import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.api.event.AllowPlayerDeath;
import dev.doctor4t.wathe.api.event.ShouldDropOnDeath;
import dev.doctor4t.wathe.cca.GameWorldComponent;
import dev.doctor4t.wathe.client.gui.RoleAnnouncementTexts;
import dev.doctor4t.wathe.index.WatheItems;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4550;
import net.minecraft.class_6538;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.agmas.harpymodloader.Harpymodloader;
import org.agmas.harpymodloader.events.ModdedRoleAssigned;
import org.agmas.harpymodloader.events.ResetPlayerEvent;

public class FLRoles implements ModInitializer {

    public static String MOD_ID = "flroles";
    public static HashMap<Role, RoleAnnouncementTexts.RoleAnnouncementText> roleRoleAnnouncementTextHashMap = new HashMap<>();

    // Spy id
    public static class_2960 SPY_ID = class_2960.method_60655(FLRoles.MOD_ID, "spy");
    // Agent id
    public static class_2960 AGENT_ID = class_2960.method_60655(FLRoles.MOD_ID, "agent");
    // Bomb Agent id
    public static class_2960 BOMB_AGENT_ID = class_2960.method_60655(FLRoles.MOD_ID, "bomb_agent");
    // Death Agent id
    public static class_2960 DEATH_AGENT_ID = class_2960.method_60655(FLRoles.MOD_ID, "death_agent");

    /**
     * Roles are registered in static initializers, so they exist before onInitialize and before
     * registerRoleWithAnnouncement reads them.
     * registerRoleWithAnnouncement and the role hooks compare against these same instances with
     * equals.
     */
    public static Role SPY = WatheRoles.registerRole(new Role(SPY_ID, new Color(101, 114, 233).getRGB(), true, false, Role.MoodType.REAL, Integer.MAX_VALUE, false));
    public static Role AGENT = WatheRoles.registerRole(new Role(AGENT_ID, new Color(252, 195, 81).getRGB(), true, false, Role.MoodType.REAL, Integer.MAX_VALUE, false));
    /**
     * BOMB_AGENT and DEATH_AGENT share one color, false as their third argument and MoodType.FAKE,
     * unlike SPY and AGENT.
     */
    public static Role BOMB_AGENT = WatheRoles.registerRole(new Role(BOMB_AGENT_ID, new Color(160, 29, 29).getRGB(), false, false, Role.MoodType.FAKE, Integer.MAX_VALUE, false));
    public static Role DEATH_AGENT = WatheRoles.registerRole(new Role(DEATH_AGENT_ID, new Color(160, 29, 29).getRGB(), false, false, Role.MoodType.FAKE, Integer.MAX_VALUE, false));

    /**
     * Instance field, so the once-only guard in registerEvents holds per FLRoles object; it starts
     * false.
     */
    private boolean eventsRegistered;

    @Override
    public void onInitialize() {
        // Roles Announcements
        registerRoleWithAnnouncement(SPY);
        registerRoleWithAnnouncement(AGENT);
        registerRoleWithAnnouncement(BOMB_AGENT);
        // Each call also writes the role's ROLE_MAX entry: 0 for BOMB_AGENT and DEATH_AGENT, 1 for
        // SPY and AGENT.
        registerRoleWithAnnouncement(DEATH_AGENT);

        // Items
        ModItems.registerItems();

        // Sounds
        ModSounds.registerSounds();

        // Particles
        ModParticles.registerParticles();

        // Entities
        ModEntities.registerEntities();
        // Pairs the placeable camera entity type with the attribute set built by
        // createPlaceableCameraAttributes, right after the entities are registered.
        FabricDefaultAttributeRegistry.register(
                ModEntities.PLACEABLE_CAMERA,
                ModEntities.PlaceableCameraEntity.createPlaceableCameraAttributes()
        );

        // Payload types must be registered here before any ServerPlayNetworking.send that uses
        // them.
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
        PayloadTypeRegistry.playS2C().register(DeathAgentGuessS2CPayload.ID, DeathAgentGuessS2CPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(DeathAgentGuessResultS2CPayload.ID, DeathAgentGuessResultS2CPayload.CODEC);
        // The only client-to-server type; its receiver is set up at the end of onInitialize.
        PayloadTypeRegistry.playC2S().register(CameraListenerStateC2SPayload.ID, CameraListenerStateC2SPayload.CODEC);

        // Register events
        ServerLifecycleEvents.SERVER_STARTED.register(server -> registerEvents());
        // Attached in onInitialize rather than registerEvents, so it is not covered by the
        // eventsRegistered guard and runs at the end of every server tick.
        ServerTickEvents.END_SERVER_TICK.register(BombAgentManager::serverTick);

        // Only class_3222 deaths reach DeathAgentManager; AllowPlayerDeath in registerEvents
        // queues the same call, and the two are collapsed by the dedupe window in onPlayerDeath.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity instanceof class_3222 player) {
                DeathAgentManager.onPlayerDeath(player);
            }
        });

        // The receiver does not change the listener itself; it passes the work to execute on
        // field_13995 and reads the active flag from the payload.
        ServerPlayNetworking.registerGlobalReceiver(CameraListenerStateC2SPayload.ID, (payload, context) ->
                context.player().field_13995.execute(() ->
                        VoicechatBroadcastRangeManager.setCameraListener(context.player(), payload.active())
                )
        );
    }

    /**
     * Called from SERVER_STARTED; attaches the assignment, reset, death-allowance and drop hooks.
     */
    public void registerEvents() {
        // A server starts again for each world opened in the same game, but the hooks are attached
        // only once.
        if (eventsRegistered) {
            return;
        }
        eventsRegistered = true;

        // Assignments
        ModdedRoleAssigned.EVENT.register((player, role) -> {
            // spy ability
            if (role.equals(SPY)) {
                // A new spy gets one camera tablet and three placeable cameras, each camera built
                // with the any-block placement rule from createPlaceableCameraStack.
                player.method_7270(ModItems.CAMERA_TABLET.method_7854());
                player.method_7270(createPlaceableCameraStack());
                player.method_7270(createPlaceableCameraStack());
                player.method_7270(createPlaceableCameraStack());
                player.field_7512.method_7623();
            }

            // agent
            if (role.equals(AGENT)) {
                // A phone is only added when none is held, so assigning AGENT twice does not hand
                // out a second one.
                boolean hasPhone = player.method_31548().field_7547.stream().anyMatch(stack -> stack.method_31574(ModItems.PHONE));

                if (!hasPhone) {
                    player.method_7270(ModItems.PHONE.method_7854());
                }

                // Only the first phone without a call role id gets one, then the loop stops;
                // phones that already carry an id are skipped and keep it.
                for (class_1799 stack : player.method_31548().field_7547) {
                    if (!stack.method_31574(ModItems.PHONE)) continue;

                    if (PhoneItem.getCallRoleId(stack).isEmpty()) {
                        PhoneItem.setCallRoleId(stack, PhoneItem.pickRoleIdForAgent(player.method_37908()));
                        break;
                    }
                }
            }

            // bomb-agent
            if (role.equals(BOMB_AGENT) && player instanceof class_3222 serverPlayer) {
                // Bomb agents need a class_3222, and their first call is scheduled from the
                // current time in milliseconds.
                BombAgentManager.scheduleInitialCall(serverPlayer, System.currentTimeMillis());
            }

            if (role.equals(DEATH_AGENT)) {
                // A death agent gets one GUESS item, which markObjectiveMet later removes and the
                // drop rule keeps on death.
                player.method_7270(ModItems.GUESS.method_7854());
            }
        });

        ResetPlayerEvent.EVENT.register(player -> {
            if (player instanceof class_3222 serverPlayer) {
                // The manager state is only cleared for class_3222 players; the camera and phone
                // steps below run for any player.
                BombAgentManager.resetPlayer(serverPlayer);
                DeathAgentManager.resetPlayer(serverPlayer);
            }
            if (!player.method_37908().field_9236) {
                if (player.method_37908() instanceof class_3218 serverWorld) {
                    // The filter accepts every entity, so one player's reset removes every
                    // placeable camera in that world, not only that player's own.
                    serverWorld.method_18198(ModEntities.PLACEABLE_CAMERA, entity -> true).forEach(class_1297::method_31472);
                }
            }
            // Every phone is reset, and only players who hold AGENT in their world's game
            // component get a new call role id.
            player.method_31548().field_7547.forEach(stack -> {
                if (stack.method_31574(ModItems.PHONE)) {
                    PhoneItem.resetState(stack);

                    GameWorldComponent game = GameWorldComponent.KEY.get(player.method_37908());

                    if (game.isRole(player, AGENT)) {
                        PhoneItem.setCallRoleId(stack, PhoneItem.pickRoleIdForAgent(player.method_37908()));
                    }
                }
            });
        });

        // Always returns true, so it never blocks a death; it queues onPlayerDeath with
        // server.execute instead of running it inside the event.
        AllowPlayerDeath.EVENT.register((player, killer, reason) -> {
            if (player instanceof class_3222 serverPlayer) {
                MinecraftServer server = serverPlayer.method_5682();
                if (server != null) {
                    server.execute(() -> DeathAgentManager.onPlayerDeath(serverPlayer));
                }
            }

            return true;
        });

        // Returning false keeps a stack from dropping. Camera tablets, placeable cameras, phones
        // and GUESS never drop; revolvers and derringers stay only with agent roles; everything
        // else, and any null input, drops.
        ShouldDropOnDeath.EVENT.register((stack, player) -> {
            if (player == null || stack == null) {
                return true;
            }

            if (stack.method_31574(ModItems.CAMERA_TABLET) || stack.method_31574(ModItems.PLACEABLE_CAMERA)) {
                return false;
            }

            if (stack.method_31574(ModItems.PHONE) || stack.method_31574(ModItems.GUESS)) {
                return false;
            }

            GameWorldComponent game = GameWorldComponent.KEY.get(player.method_37908());
            Role role = game.getRole(player);

            if (role == null) {
                return true;
            }

            if (!isAgentRole(role)) {
                return true;
            }

            // Example: a player whose role path is "bomb_agent" keeps a revolver, while a "spy"
            // reaches the final return and drops it.
            if (stack.method_31574(WatheItems.REVOLVER) || stack.method_31574(WatheItems.DERRINGER)) {
                return false;
            }

            return true;
        });
    }

    /**
     * Matches on the id path alone: "agent", "bomb_agent" and "death_agent" pass, "spy" does not,
     * and so does any other role whose path ends in "_agent".
     */
    public static boolean isAgentRole(Role role) {
        String path = role.identifier().method_12832();
        return "agent".equals(path) || path.endsWith("_agent");
    }

    public void registerRoleWithAnnouncement(Role role) {
        RoleAnnouncementTexts.RoleAnnouncementText dynamicText =
                new DynamicAnnouncement(role);
        RoleAnnouncementTexts.registerRoleAnnouncementText(dynamicText);
        Harpymodloader.autogeneratedAnnouncements.put(role, dynamicText);

        if (role.equals(BOMB_AGENT) || role.equals(DEATH_AGENT)) {
            Harpymodloader.ROLE_MAX.put(role.identifier(), 0);
        } else {
            Harpymodloader.ROLE_MAX.put(role.identifier(), 1);
        }
    }

    private static class_1799 createPlaceableCameraStack() {
        class_1799 stack = ModItems.PLACEABLE_CAMERA.method_7854();

        // Fully empty predicate means every block can be placed against by this custom item.
        class_4550 allowAnyBlock = new class_4550(Optional.empty(), Optional.empty(), Optional.empty());
        // The single predicate is wrapped in a list and attached to the stack under
        // class_9334.field_49634.
        class_6538 canPlaceOnPredicate = new class_6538(List.of(allowAnyBlock), false);

        stack.method_57379(class_9334.field_49634, canPlaceOnPredicate);
        return stack;
    }

    /**
     * The announcement takes its text key from the role id's path and its color from the role, so
     * each role needs no text of its own.
     */
    public static class DynamicAnnouncement extends RoleAnnouncementTexts.RoleAnnouncementText {
        public DynamicAnnouncement(Role role) {
            super(role.identifier().method_12832(), role.color());
        }
    }
}
