/*
 * Sets up the client side of the mod once at startup. It registers the placeable camera's renderer
 * and model layer, the white smoke particle factory, five end-of-tick handlers and twelve
 * receivers for server-to-client payloads. Each receiver passes payload data on to static calls on
 * client classes such as BombPlacementHud or PhoneCallSoundManager, and the render methods of four
 * of those classes are hooked into the HUD callback. It also gives the PHONE item an "open" model
 * predicate, registers a built-in panorama resource pack, and after the client has started adds
 * that pack by id when it is not listed.
 */
package com.dorvelia.flroles;

import com.dorvelia.flroles.client.BombAgentTimerHud;
import com.dorvelia.flroles.client.BombBeepSoundManager;
import com.dorvelia.flroles.client.BombObjectiveState;
import com.dorvelia.flroles.client.BombObjectiveToast;
import com.dorvelia.flroles.client.BombPlacementHud;
import com.dorvelia.flroles.client.BombTargetGlowManager;
import com.dorvelia.flroles.client.CameraInputHelper;
import com.dorvelia.flroles.client.CameraListenerStateSender;
import com.dorvelia.flroles.client.CameraTabletScreen;
import com.dorvelia.flroles.client.DeathAgentGuessGlowManager;
import com.dorvelia.flroles.client.DeathAgentGuessHud;
import com.dorvelia.flroles.client.PhoneCallSoundManager;
import com.dorvelia.flroles.client.PhoneHotbarLock;
import com.dorvelia.flroles.client.PhoneVibrationSoundManager;
import com.dorvelia.flroles.client.SmokeAreaClient;
import com.dorvelia.flroles.client.SmokeOverlayHud;
import com.dorvelia.flroles.client.VoicechatFreecamModeController;
import com.dorvelia.flroles.client.WhiteSmokeParticle;
import com.dorvelia.flroles.entity.client.ModModelLayers;
import com.dorvelia.flroles.entity.client.PlaceableCameraModel;
import com.dorvelia.flroles.entity.client.PlaceableCameraRenderer;
import com.dorvelia.flroles.item.PhoneItem;
import com.dorvelia.flroles.network.BombAgentTimerS2CPayload;
import com.dorvelia.flroles.network.BombBeepS2CPayload;
import com.dorvelia.flroles.network.BombObjectiveMetS2CPayload;
import com.dorvelia.flroles.network.BombObjectiveToastS2CPayload;
import com.dorvelia.flroles.network.BombPlacementS2CPayload;
import com.dorvelia.flroles.network.BombTargetS2CPayload;
import com.dorvelia.flroles.network.DeathAgentGuessResultS2CPayload;
import com.dorvelia.flroles.network.DeathAgentGuessS2CPayload;
import com.dorvelia.flroles.network.OpenCameraTabletPayload;
import com.dorvelia.flroles.network.PhoneCallStartS2CPayload;
import com.dorvelia.flroles.network.PhoneToggleS2CPayload;
import com.dorvelia.flroles.network.SmokeAreaS2CPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.ResourcePackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3283;
import net.minecraft.class_3414;
import net.minecraft.class_5272;
import net.minecraft.class_7923;

/**
 * Fabric's client-only marker; the class uses client rendering, networking and HUD APIs that a
 * dedicated server does not have.
 */
@Environment(EnvType.CLIENT)
public class ModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        System.out.println("[FLRoles] ModClient loaded");

        // The constructor reference is kept as a factory and is called with a renderer context
        // when renderers are built, not here.
        EntityRendererRegistry.register(ModEntities.PLACEABLE_CAMERA, PlaceableCameraRenderer::new);
        EntityModelLayerRegistry.registerModelLayer(ModModelLayers.PLACEABLE_CAMERA, PlaceableCameraModel::getTexturedModelData);
        // Factory::new is passed as the pending factory and is called with the sprite set Fabric
        // builds for WHITE_SMOKE.
        ParticleFactoryRegistry.getInstance().register(
                ModParticles.WHITE_SMOKE,
                WhiteSmokeParticle.Factory::new
        );
        // END_CLIENT_TICK listeners run once per client tick, after the tick, in the order
        // registered here, so the instinct state is refreshed before the phone, voice chat and
        // camera listener handlers run in the same tick.
        ClientTickEvents.END_CLIENT_TICK.register(CameraInputHelper::refreshInstinctState);
        ClientTickEvents.END_CLIENT_TICK.register(PhoneVibrationSoundManager::tick);

        ClientTickEvents.END_CLIENT_TICK.register(PhoneHotbarLock::tick);

        ClientTickEvents.END_CLIENT_TICK.register(VoicechatFreecamModeController::tick);
        ClientTickEvents.END_CLIENT_TICK.register(CameraListenerStateSender::tick);
        // Receivers run off the client thread, so every handler here queues its work with execute
        // before it touches screens, sounds or HUD state.
        // A payload carries no data that is read here; its arrival alone replaces the current
        // screen with a new tablet screen.
        ClientPlayNetworking.registerGlobalReceiver(OpenCameraTabletPayload.ID, (payload, context) ->
                context.client().execute(() ->
                        context.client().method_1507(new CameraTabletScreen())
                )
        );

        // A payload with open=true plays PHONE_ON, and one with open=false plays PHONE_OFF and
        // stops the call sound. When field_1724 is null nothing happens at all, so a close that
        // arrives then does not stop a running call sound.
        ClientPlayNetworking.registerGlobalReceiver(PhoneToggleS2CPayload.ID, (payload, context) ->
                context.client().execute(() -> {
                    if (context.client().field_1724 != null) {
                        if (payload.open()) {
                            context.client().field_1724.method_5783(ModSounds.PHONE_ON, 1.0f, 1.0f);
                        } else {
                            context.client().field_1724.method_5783(ModSounds.PHONE_OFF, 1.0f, 1.0f);
                            PhoneCallSoundManager.stop(context.client());
                        }
                    }
                })
        );
        // The sound arrives as a string id, parsed with method_60654 and looked up in field_41172,
        // the registry ModSounds.registerSounds fills; for example an id built from FLRoles.MOD_ID
        // and "phone_call_bomb_agent" resolves to ModSounds.PHONE_CALL_BOMB_AGENT. When the lookup
        // gives null, no call sound starts.
        ClientPlayNetworking.registerGlobalReceiver(PhoneCallStartS2CPayload.ID, (payload, context) ->
                context.client().execute(() -> {
                    if (context.client().field_1724 != null) {
                        class_2960 id = class_2960.method_60654(payload.soundId());
                        class_3414 sound = class_7923.field_41172.method_10223(id);
                        if (sound != null)
                            PhoneCallSoundManager.start(context.client(), sound);
                    }
                })
        );

        // Unlike the phone handlers, this one has no field_1724 check, so start and stop reach
        // BombBeepSoundManager whatever the player state.
        ClientPlayNetworking.registerGlobalReceiver(BombBeepS2CPayload.ID, (payload, context) ->
                context.client().execute(() -> {
                    if (payload.start()) {
                        BombBeepSoundManager.start(context.client());
                    } else {
                        BombBeepSoundManager.stop(context.client());
                    }
                })
        );
        // The whole payload goes to the glow manager rather than chosen fields, as with
        // DeathAgentGuessS2CPayload below.
        ClientPlayNetworking.registerGlobalReceiver(BombTargetS2CPayload.ID, (payload, context) ->
                context.client().execute(() -> BombTargetGlowManager.setTarget(context.client(), payload))
        );

        // Each payload hands its active flag and its start time and duration, both in
        // milliseconds, to setState.
        ClientPlayNetworking.registerGlobalReceiver(BombPlacementS2CPayload.ID, (payload, context) ->
                context.client().execute(() -> BombPlacementHud.setState(payload.active(), payload.startedAtMs(), payload.durationMs()))
        );

        ClientPlayNetworking.registerGlobalReceiver(BombAgentTimerS2CPayload.ID, (payload, context) ->
                context.client().execute(() -> BombAgentTimerHud.setEnabled(payload.enabled()))
        );

        ClientPlayNetworking.registerGlobalReceiver(BombObjectiveToastS2CPayload.ID, (payload, context) ->
                context.client().execute(() -> BombObjectiveToast.show(payload.roleId()))
        );

        ClientPlayNetworking.registerGlobalReceiver(BombObjectiveMetS2CPayload.ID, (payload, context) ->
                context.client().execute(() -> BombObjectiveState.set(payload.playerId(), payload.met()))
        );
        ClientPlayNetworking.registerGlobalReceiver(SmokeAreaS2CPayload.ID, (payload, context) ->
                context.client().execute(() ->
                        SmokeAreaClient.add(payload.x(), payload.y(), payload.z(), payload.startMs(), payload.untilMs())
                )
        );
        ClientPlayNetworking.registerGlobalReceiver(DeathAgentGuessS2CPayload.ID, (payload, context) ->
                context.client().execute(() -> DeathAgentGuessGlowManager.setTarget(context.client(), payload))
        );

        // setResult runs before the player check, so the result reaches the glow manager even when
        // field_1724 is null and only the sound is skipped; correct=true picks CORRECT_GUESS and
        // false picks WRONG_GUESS.
        ClientPlayNetworking.registerGlobalReceiver(DeathAgentGuessResultS2CPayload.ID, (payload, context) ->
                context.client().execute(() -> {
                    DeathAgentGuessGlowManager.setResult(payload);
                    if (context.client().field_1724 != null) {
                        class_3414 sound = payload.correct() ? ModSounds.CORRECT_GUESS : ModSounds.WRONG_GUESS;
                        context.client().field_1724.method_5783(sound, 1.0f, 1.0f);
                    }
                })
        );
        // HUD callbacks are invoked in registration order each time the HUD renders, so each of
        // these four draws after the ones above it; only BombAgentTimerHud is given the tick
        // counter.
        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> BombPlacementHud.render(drawContext));
        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> BombAgentTimerHud.render(drawContext, tickCounter));
        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> SmokeOverlayHud.render(drawContext));
        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> DeathAgentGuessHud.render(drawContext));
        // The predicate id is "open" under FLRoles.MOD_ID; it returns 1.0 when PhoneItem.isOpen
        // reports the stack open and 0.0 otherwise, ignoring the world, entity and seed arguments,
        // so phone model overrides can switch on that value.
        class_5272.method_27879(
                ModItems.PHONE,
                class_2960.method_60655(FLRoles.MOD_ID, "open"),
                (stack, world, entity, seed) ->
                        PhoneItem.isOpen(stack) ? 1.0F : 0.0F
        );
        // The pack is only registered when the mod container is found. DEFAULT_ENABLED applies to
        // profiles that have no saved pack choice.
        // If the mod container is not found, the panorama pack is not registered, and the startup
        // step below can only look for it by id.
        FabricLoader.getInstance()
                .getModContainer(FLRoles.MOD_ID)
                .ifPresent(container -> ResourceManagerHelper.registerBuiltinResourcePack(
                        class_2960.method_60655(FLRoles.MOD_ID, "flroles_panorama"),
                        container,
                        class_2561.method_43470("FL Roles Panorama"),
                        ResourcePackActivationType.DEFAULT_ENABLED
                ));
        // After startup, if no enabled pack reports the id "flroles:flroles_panorama", it is added by that
        // id and method_1521 is called. When it is already present, both calls are skipped.
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            class_3283 packs = client.method_1520();

            // The literal id is written out rather than built from FLRoles.MOD_ID, so it matches
            // the pack registered above only while MOD_ID is "flroles"; the check runs once per
            // CLIENT_STARTED event.
            boolean enabled = packs.method_14444().stream()
                    .anyMatch(p -> p.method_14463().equals("flroles:flroles_panorama"));

            if (!enabled) {
                packs.method_49427("flroles:flroles_panorama");
                client.method_1521();
            }
        });
    }
}
