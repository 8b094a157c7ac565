package com.dorvelia.flroles;

import dev.doctor4t.wathe.api.Role;
import dev.doctor4t.wathe.cca.GameWorldComponent;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2487;
import net.minecraft.class_3414;
import net.minecraft.class_8710;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import org.agmas.harpymodloader.events.ModdedRoleAssigned;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The game as the tests run it: one client started through the stand-in loader and one server.
 * The mod's state is static, so the game starts once per test run and every test makes new players.
 * Item uses go as the game sends them: on the client's copy first when the client plays that player,
 * then on the server.
 */
final class TestGame {
    static final class_310 CLIENT;
    static final MinecraftServer SERVER;
    static final class_3218 WORLD;
    private static int nextPlayer;

    static {
        CLIENT = FabricLoader.getInstance().launchClient();
        SERVER = new MinecraftServer();
        SERVER.start();
        WORLD = SERVER.getOverworld();
    }

    private TestGame() {
    }

    static class_3222 player() {
        return SERVER.addPlayer("player" + nextPlayer++);
    }

    /** A new player that the client plays as. */
    static class_3222 localPlayer() {
        class_3222 player = player();
        CLIENT.join(player);
        return player;
    }

    /** Takes every player off the server; the next tick drops what the mod kept for them. */
    static void clearPlayers() {
        new java.util.ArrayList<>(SERVER.method_3760().method_14571()).forEach(SERVER::removePlayer);
        SERVER.tick();
    }

    /** Server ticks, each followed by a client tick. */
    static void tick(int times) {
        for (int i = 0; i < times; i++) {
            SERVER.tick();
            CLIENT.tick();
        }
    }

    static class_1799 give(class_3222 player, class_1799 stack) {
        player.method_7270(stack);
        return stack;
    }

    static class_1271<class_1799> use(class_3222 player) {
        if (CLIENT.getServerPlayer() == player && !CLIENT.field_1724.method_6047().isEmpty()) {
            CLIENT.field_1724.method_6047().getItem().method_7836(CLIENT.field_1687, CLIENT.field_1724, class_1268.field_5808);
        }
        return player.method_6047().getItem().method_7836(WORLD, player, class_1268.field_5808);
    }

    static class_1269 useOn(class_3222 player, class_1309 target) {
        class_1799 stack = player.method_6047();
        return stack.isEmpty() ? class_1269.field_5811 : stack.getItem().method_7847(stack, player, target, class_1268.field_5808);
    }

    static class_1269 useOnBlock(class_3222 player, class_2338 pos, class_2350 side, class_243 hit) {
        return player.method_6047().getItem().method_7884(new class_1838(WORLD, player, player.method_6047(), pos, side, hit));
    }

    /** The client's copy of a server entity. */
    static class_1297 clientCopy(class_1297 entity) {
        return CLIENT.field_1687.getEntities().stream().filter(e -> e.method_5667().equals(entity.method_5667())).findFirst().orElseThrow();
    }

    static void removeCameras() {
        WORLD.method_18198(ModEntities.PLACEABLE_CAMERA, camera -> true).forEach(class_1297::method_31472);
    }

    /** Gives the role as Harpy Mod Loader does: Wathe's component first, then ModdedRoleAssigned. */
    static void assign(class_3222 player, Role role) {
        GameWorldComponent.KEY.get(WORLD).addRole(player, role);
        ModdedRoleAssigned.EVENT.invoker().assignModdedRole(player, role);
    }

    static class_2487 data(class_1799 stack) {
        class_9279 data = stack.method_57824(class_9334.field_49628);
        return data == null ? new class_2487() : data.method_57461();
    }

    /** Sets a stored time of a stack, as a test sets times back instead of waiting. */
    static void setTime(class_1799 stack, String key, long ms) {
        class_2487 data = data(stack);
        data.method_10544(key, ms);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
    }

    static long sent(class_3222 player, Class<? extends class_8710> type) {
        return ServerPlayNetworking.sent().stream().filter(s -> s.player() == player && type.isInstance(s.payload())).count();
    }

    static <T extends class_8710> T last(class_3222 player, Class<T> type) {
        java.util.List<ServerPlayNetworking.Sent> sent = ServerPlayNetworking.sent();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).player() == player && type.isInstance(sent.get(i).payload())) {
                return type.cast(sent.get(i).payload());
            }
        }
        return null;
    }

    static java.util.List<String> hudTexts() {
        return CLIENT.renderHud().getDrawn().stream().filter(d -> d.kind().equals("text")).map(net.minecraft.class_332.Drawn::what).toList();
    }

    static boolean playing(class_3414 sound) {
        return CLIENT.method_1483().getPlaying().stream().anyMatch(instance -> instance.getSound() == sound);
    }

    static boolean holds(class_1657 player, net.minecraft.class_1792 item) {
        return player.method_31548().field_7547.stream().anyMatch(stack -> stack.method_31574(item));
    }
}
