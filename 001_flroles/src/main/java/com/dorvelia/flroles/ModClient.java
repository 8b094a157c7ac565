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
import com.dorvelia.flroles.network.OpenCameraTabletPayload;
import com.dorvelia.flroles.network.PhoneCallStartS2CPayload;
import com.dorvelia.flroles.network.PhoneToggleS2CPayload;
import com.dorvelia.flroles.network.SmokeAreaS2CPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.ResourcePackActivationType;
import net.fabricmc.loader.api.FabricLoader;

/**
 * This is the client-only entry point. It registers renderers, tick hooks, payload receivers, HUD
 * layers and the panorama pack.
 */
@Environment(EnvType.CLIENT)
public class ModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        System.out.println("[FLRoles] ModClient loaded");
        EntityRendererRegistry.register(ModEntities.PLACEABLE_CAMERA, PlaceableCameraRenderer::new);
        EntityModelLayerRegistry.registerModelLayer(ModModelLayers.PLACEABLE_CAMERA, PlaceableCameraModel::getTexturedModelData);
        ParticleFactoryRegistry.getInstance().register(ModParticles.WHITE_SMOKE, WhiteSmokeParticle.Factory::new);

        // These handlers run at the end of every client tick, in the order they are registered.
        ClientTickEvents.END_CLIENT_TICK.register(CameraInputHelper::refreshInstinctState);
        ClientTickEvents.END_CLIENT_TICK.register(PhoneVibrationSoundManager::tick);
        ClientTickEvents.END_CLIENT_TICK.register(PhoneHotbarLock::tick);
        ClientTickEvents.END_CLIENT_TICK.register(VoicechatFreecamModeController::tick);
        ClientTickEvents.END_CLIENT_TICK.register(CameraListenerStateSender::tick);

        // Receivers run off the client thread, so every handler here queues its work with execute
        // before it touches screens, sounds or HUD state.
        ClientPlayNetworking.registerGlobalReceiver(OpenCameraTabletPayload.ID, (payload, context) ->
                context.client().execute(() -> context.client().method_1507(new CameraTabletScreen()))
        );

        ClientPlayNetworking.registerGlobalReceiver(PhoneToggleS2CPayload.ID, (payload, context) ->
                context.client().execute(() -> {
                    // If field_1724 is null when the payload is handled, the payload is dropped
                    // and nothing plays.
                    if (context.client().field_1724 != null) {
                        if (payload.open()) {
                            context.client().field_1724.method_5783(ModSounds.PHONE_ON, 1.0f, 1.0f);
                        } else {
                            context.client().field_1724.method_5783(ModSounds.PHONE_OFF, 1.0f, 1.0f);
                            // Closing the phone also stops any call sound, so a call does not keep
                            // playing after the phone is closed.
                            PhoneCallSoundManager.stop(context.client());
                        }
                    }
                })
        );

        ClientPlayNetworking.registerGlobalReceiver(PhoneCallStartS2CPayload.ID, (payload, context) ->
                context.client().execute(() -> {
                    if (context.client().field_1724 != null) {
                        // The payload carries the sound ID as a string. It is parsed and looked up
                        // in the registry, and an ID with no entry gives null, so nothing plays.
                        net.minecraft.class_2960 id = net.minecraft.class_2960.method_60654(payload.soundId());
                        net.minecraft.class_3414 sound = net.minecraft.class_7923.field_41172.method_10223(id);
                        if (sound != null) {
                            PhoneCallSoundManager.start(context.client(), sound);
                        }
                    }
                })
        );

        ClientPlayNetworking.registerGlobalReceiver(BombBeepS2CPayload.ID, (payload, context) ->
                context.client().execute(() -> {
                    // One boolean drives both directions. A false value stops the beep even if it
                    // never started.
                    if (payload.start()) {
                        BombBeepSoundManager.start(context.client());
                    } else {
                        BombBeepSoundManager.stop(context.client());
                    }
                })
        );

        ClientPlayNetworking.registerGlobalReceiver(BombTargetS2CPayload.ID, (payload, context) ->
                context.client().execute(() -> BombTargetGlowManager.setTarget(context.client(), payload))
        );

        // The HUD gets the server's start time and duration in milliseconds and works out progress
        // from them itself.
        ClientPlayNetworking.registerGlobalReceiver(BombPlacementS2CPayload.ID, (payload, context) ->
                context.client().execute(() -> BombPlacementHud.setState(
                        payload.active(),
                        payload.startedAtMs(),
                        payload.durationMs()
                ))
        );

        ClientPlayNetworking.registerGlobalReceiver(BombAgentTimerS2CPayload.ID, (payload, context) ->
                context.client().execute(() -> BombAgentTimerHud.setEnabled(payload.enabled()))
        );

        ClientPlayNetworking.registerGlobalReceiver(BombObjectiveToastS2CPayload.ID, (payload, context) ->
                context.client().execute(() -> BombObjectiveToast.show(payload.roleId()))
        );

        ClientPlayNetworking.registerGlobalReceiver(BombObjectiveMetS2CPayload.ID, (payload, context) ->
                context.client().execute(() -> BombObjectiveState.set(
                        payload.playerId(),
                        payload.met()
                ))
        );

        ClientPlayNetworking.registerGlobalReceiver(SmokeAreaS2CPayload.ID, (payload, context) ->
                context.client().execute(() -> SmokeAreaClient.add(
                        payload.x(),
                        payload.y(),
                        payload.z(),
                        payload.startMs(),
                        payload.untilMs()
                ))
        );

        // HUD callbacks are drawn in the order they are registered, so the smoke overlay paints
        // over the placement and timer HUDs.
        net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback.EVENT.register((drawContext, tickDelta) ->
                BombPlacementHud.render(drawContext)
        );
        net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback.EVENT.register((drawContext, tickDelta) ->
                BombAgentTimerHud.render(drawContext, tickDelta)
        );
        net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback.EVENT.register((drawContext, tickDelta) ->
                SmokeOverlayHud.render(drawContext)
        );

        // The "open" predicate returns 1.0 for an open phone and 0.0 otherwise, so item model
        // overrides can switch on that value.
        net.minecraft.class_5272.method_27879(ModItems.PHONE, net.minecraft.class_2960.method_60655(FLRoles.MOD_ID, "open"), (stack, world, entity, seed) ->
                PhoneItem.isOpen(stack) ? 1.0f : 0.0f
        );

        // The pack is only registered when the mod container is found. DEFAULT_ENABLED applies to
        // profiles that have no saved pack choice.
        FabricLoader.getInstance().getModContainer(FLRoles.MOD_ID).ifPresent(container -> {
            ResourceManagerHelper.registerBuiltinResourcePack(
                    net.minecraft.class_2960.method_60655(FLRoles.MOD_ID, "flroles_panorama"),
                    container,
                    net.minecraft.class_2561.method_43470("FL Roles Panorama"),
                    ResourcePackActivationType.DEFAULT_ENABLED
            );
        });

        // After startup, the pack is enabled by name if it is not already active.
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            net.minecraft.class_3283 resourcePackManager = client.method_1520();
            if (resourcePackManager.method_14444().stream()
                    .noneMatch(p -> p.method_14463().equals("flroles_panorama"))) {
                resourcePackManager.method_49427("flroles_panorama");
                // The reload only runs when the pack had to be enabled, so a start with the pack
                // already active skips it.
                client.method_1521();
            }
        });
    }
}
