// The host's part for a short run (not the mod's): starts the game through the stand-in loader, lets four players join,
// starts a round through Harpy Mod Loader's game mode, ticks for a few seconds and prints what happened.
package net.fabricmc.loader.impl;

import dev.doctor4t.wathe.cca.GameWorldComponent;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import org.agmas.harpymodloader.modded_murder.ModdedMurderGameMode;

public final class Example {
    private Example() {
    }

    public static void main(String[] args) {
        class_310 client = FabricLoader.getInstance().launchClient();
        MinecraftServer server = new MinecraftServer();
        server.start();
        List<class_3222> players = new ArrayList<>();
        for (String name : List.of("Alice", "Bob", "Carol", "Dave")) {
            players.add(server.addPlayer(name));
        }
        client.join(players.get(0));
        GameWorldComponent game = GameWorldComponent.KEY.get(server.getOverworld());
        new ModdedMurderGameMode().initializeGame(server.getOverworld(), game, players);
        for (int tick = 0; tick < 60; tick++) {
            server.tick();
            client.tick();
        }
        for (class_3222 player : players) {
            List<String> items = new ArrayList<>();
            for (class_1799 stack : player.method_31548().field_7547) {
                if (!stack.isEmpty()) {
                    items.add(String.valueOf(class_7923.field_41178.getId(stack.getItem())));
                }
            }
            System.out.println(player.getGameProfile().getName() + ": " + game.getRole(player).identifier() + " " + items);
        }
        class_332 hud = client.renderHud();
        System.out.println("HUD of " + players.get(0).getGameProfile().getName() + ": " + hud.getDrawn());
    }
}
