// Stand-in for Minecraft 1.21.1 MinecraftServer: one world, its players, a task queue and the server tick.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

/**
 * Runs a one-world server: its world list holds only the overworld, unlike the real server's list
 * of every loaded dimension, and tick fires END_SERVER_TICK but not Fabric's START_SERVER_TICK.
 */
public class MinecraftServer implements Executor {
    private final class_3324 playerManager = new class_3324();
    private final class_3218 overworld = new class_3218(this);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Iterable<class_3218> method_3738() {
        return List.of(overworld);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public class_3218 getOverworld() {
        return overworld;
    }

    public void start() {
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public class_3222 addPlayer(String name) {
        class_3222 player = new class_3222(this, overworld, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        playerManager.method_14571().add(player);
        overworld.method_8649(player);
        return player;
    }

    public void removePlayer(class_3222 player) {
        playerManager.method_14571().remove(player);
        overworld.removeEntity(player);
    }

    /** One server tick: queued tasks, then the world's entities, then END_SERVER_TICK. */
    public void tick() {
        runTasks();
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }
}
