package com.dorvelia.flroles;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The game as the tests run it: one client started through the stand-in loader and one server.
 * The mod's state is static, so the game starts once per test run.
 */
final class TestGame {
    static final class_310 CLIENT;
    static final MinecraftServer SERVER;
    private static int nextPlayer;

    static {
        CLIENT = FabricLoader.getInstance().launchClient();
        SERVER = new MinecraftServer();
        SERVER.start();
    }

    private TestGame() {
    }

    /** A new player on the server. */
    static class_3222 player() {
        return SERVER.addPlayer("player" + nextPlayer++);
    }

    /** A new player that the client plays as. */
    static class_3222 localPlayer() {
        class_3222 player = player();
        CLIENT.join(player);
        return player;
    }

    /** One server tick, then one client tick. */
    static void tick() {
        SERVER.tick();
        CLIENT.tick();
    }
}
