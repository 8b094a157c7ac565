// Stand-in for Minecraft 1.21.1 MinecraftClient (class_310): the one client, joined to the server as one of its players.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 implements Executor {
    private static class_310 instance;

    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    private final class_1144 soundManager = new class_1144();
    private final class_374 toastManager = new class_374(this);
    private final class_3283 resourcePackManager = new class_3283();
    private final class_1041 window = new class_1041();
    private final class_634 networkHandler = new class_634();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Map<class_1299<?>, class_897<?>> entityRenderers = new HashMap<>();
    private class_1297 cameraEntity;
    private class_3222 serverPlayer;
    private int reloads;

    public class_310(class_542 args) {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public void method_1504(class_1297 entity) {
        cameraEntity = entity;
    }

    public class_1297 method_1560() {
        return cameraEntity;
    }

    /**
     * Sets the screen at a fixed 480 by 270 size. It does not close the previous screen, and a
     * null screen outside a world stays null, whereas the game closes the old screen, shows a
     * title screen in that case and uses the window's scaled size.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, 480, 270);
        }
    }

    /** Hotbar number keys select their slot, as the game's input handling does. */
    public void method_1508() {
        for (int i = 0; i < 9; i++) {
            while (field_1690.field_1852[i].method_1436()) {
                field_1724.method_31548().field_7545 = i;
            }
        }
    }

    public class_3283 method_1520() {
        return resourcePackManager;
    }

    /**
     * Only counts the request and completes at once, with nothing reloaded, unlike the game, which
     * rebuilds its resources before the future completes.
     */
    public CompletableFuture<Void> method_1521() {
        reloads++;
        return CompletableFuture.completedFuture(null);
    }

    public class_634 method_1562() {
        return serverPlayer == null ? null : networkHandler;
    }

    public class_374 method_1566() {
        return toastManager;
    }

    public class_1041 method_22683() {
        return window;
    }

    public void started() {
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(this);
    }

    /** Joins the server as the given server player: a client world mirroring its world and a local player. */
    public void join(class_3222 player) {
        serverPlayer = player;
        field_1687 = new class_638((class_3218) player.method_37908());
        field_1724 = new class_746(field_1687, player.getGameProfile());
        field_1687.method_8649(field_1724);
        cameraEntity = field_1724;
        syncFromServer();
    }

    public class_3222 getServerPlayer() {
        return serverPlayer;
    }

    /** One client tick: queued tasks, the server's state, input, screen, world, sounds, then END_CLIENT_TICK. */
    public void tick() {
        runTasks();
        syncFromServer();
        method_1508();
        if (field_1755 != null) {
            field_1755.method_25393();
        }
        field_1687.tick();
        class_5498 perspective = field_1690.method_31044();
        field_1773.method_19418().method_19321(field_1687, cameraEntity, !perspective.method_31034(), perspective.method_31035(), 1.0F);
        soundManager.method_4876(field_1773.method_19418());
        soundManager.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    /** One HUD frame: the HUD callbacks and the toasts draw into a recording draw context. */
    public class_332 renderHud() {
        class_332 context = new class_332(480, 270);
        // The tick delta is always 1 here, where the game passes the frame's partial tick.
        HudRenderCallback.EVENT.invoker().onHudRender(context, ignoreFreeze -> 1.0F);
        toastManager.draw(context);
        return context;
    }

    /** The entity's renderer, made once for its type by the registered factory, as the game's entity render dispatcher does. */
    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<T> getEntityRenderer(T entity) {
        return (class_897<T>) entityRenderers.computeIfAbsent(entity.getType(),
                type -> EntityRendererRegistry.get(type).create(EntityModelLayerRegistry.rendererContext()));
    }

    public int getReloads() {
        return reloads;
    }

    /** Brings the client world in step with the server world, as the game's packets do. */
    private void syncFromServer() {
        if (serverPlayer == null) {
            return;
        }
        // The local selected slot is written straight onto the server player, where the game sends
        // a slot-change packet.
        serverPlayer.method_31548().field_7545 = field_1724.method_31548().field_7545;
        field_1687.setTime(serverPlayer.method_37908().method_8510());
        Map<UUID, class_1297> copies = new HashMap<>();
        for (class_1297 entity : field_1687.getEntities()) {
            copies.put(entity.method_5667(), entity);
        }
        for (class_1297 entity : serverPlayer.method_37908().getEntities()) {
            class_1297 copy = copies.remove(entity.method_5667());
            if (copy == null) {
                copy = entity instanceof class_1657 player
                        ? new class_742(field_1687, player.getGameProfile())
                        : entity.getType().create(field_1687);
                copy.setUuid(entity.method_5667());
                field_1687.method_8649(copy);
            }
            copy.setPos(entity.method_19538().field_1352, entity.method_19538().field_1351, entity.method_19538().field_1350);
            copy.method_36456(entity.getYaw());
            copy.getDataTracker().copyFrom(entity.getDataTracker());
            if (entity instanceof class_1309 living && copy instanceof class_1309 livingCopy) {
                livingCopy.setHealth(living.getHealth());
            }
            if (entity instanceof class_1657 player && copy instanceof class_1657 playerCopy) {
                playerCopy.setSpectator(player.method_7325());
                for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
                    // Every slot of every player is copied on each sync, whereas the game sends a
                    // client only its own inventory and other players' equipment.
                    playerCopy.method_31548().setStack(slot, player.method_31548().method_5438(slot).copy());
                }
                if (copy != field_1724) {
                    playerCopy.method_31548().field_7545 = player.method_31548().field_7545;
                }
            }
        }
        copies.values().forEach(field_1687::removeEntity);
        networkHandler.getPlayerList().clear();
        for (class_3222 player : serverPlayer.method_5682().method_3760().method_14571()) {
            networkHandler.getPlayerList().put(player.method_5667(), new class_640(player.getGameProfile()));
        }
    }
}
