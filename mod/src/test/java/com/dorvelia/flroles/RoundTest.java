/*
 * Drives ModdedMurderGameMode and the round-end component directly to check how agent roles enter
 * and leave a round. Rounds are started with initializeGame and winners are set with
 * setRoundEndData. The end screen is drawn through CLIENT and RoundTextRenderer, and state is
 * cleared with resetPlayers. The helpers at the end make players with a role, make bomb agents
 * with a given number of placed bombs, and count roles in a list. All tests share WORLD and its
 * two components, so each test sets roles only on players it makes itself.
 */
package com.dorvelia.flroles;

import static com.dorvelia.flroles.TestGame.CLIENT;
import static com.dorvelia.flroles.TestGame.WORLD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvelia.flroles.client.BombTargetGlowManager;
import com.dorvelia.flroles.item.PhoneItem;
import com.dorvelia.flroles.network.BombAgentTimerS2CPayload;
import com.dorvelia.flroles.network.BombObjectiveMetS2CPayload;
import com.dorvelia.flroles.network.BombPlacementS2CPayload;
import dev.doctor4t.wathe.api.Role;
import dev.doctor4t.wathe.api.WatheGameModes;
import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.cca.GameRoundEndComponent;
import dev.doctor4t.wathe.cca.GameWorldComponent;
import dev.doctor4t.wathe.client.gui.RoleAnnouncementTexts;
import dev.doctor4t.wathe.client.gui.RoundTextRenderer;
import dev.doctor4t.wathe.game.GameFunctions;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_5321;
import org.agmas.harpymodloader.Harpymodloader;
import org.agmas.harpymodloader.modded_murder.ModdedMurderGameMode;
import org.junit.jupiter.api.Test;

class RoundTest {
    private static final GameWorldComponent GAME = GameWorldComponent.KEY.get(WORLD);
    private static final GameRoundEndComponent ROUND_END = GameRoundEndComponent.KEY.get(WORLD);
    /**
     * One game mode instance used by every test; its methods are called one at a time rather than
     * through a full game start.
     */
    private static final ModdedMurderGameMode MODE = new ModdedMurderGameMode();

    @Test
    void aRoundStartsWithAForcedAgentAndKeepsTwoPlayersWithoutAReplacingRole() {
        List<class_3222> players = List.of(TestGame.player(), TestGame.player(), TestGame.player(), TestGame.player());
        // With four players, a started round must hold exactly one AGENT and one KILLER, the agent
        // must hold a PHONE, and the forced-role map must end up empty.
        MODE.initializeGame(WORLD, GAME, players);

        assertEquals(1, count(players, FLRoles.AGENT));
        assertEquals(1, count(players, WatheRoles.KILLER));
        class_3222 agent = players.stream().filter(p -> GAME.isRole(p, FLRoles.AGENT)).findFirst().orElseThrow();
        assertTrue(TestGame.holds(agent, ModItems.PHONE));
        assertTrue(Harpymodloader.FORCED_MODDED_ROLE.isEmpty());

        class_3222 chosen = players.get(2);
        // Forcing AGENT onto players.get(2) makes that player the agent on the next start while
        // the count stays at one, so the forced choice takes the agent slot rather than adding a
        // second agent.
        Harpymodloader.addToForcedRoles(FLRoles.AGENT, chosen);
        MODE.initializeGame(WORLD, GAME, players);
        assertTrue(GAME.isRole(chosen, FLRoles.AGENT));
        assertEquals(1, count(players, FLRoles.AGENT));

        // Starting with an empty player list must also leave the forced-role map empty.
        MODE.initializeGame(WORLD, GAME, List.of());
        assertTrue(Harpymodloader.FORCED_MODDED_ROLE.isEmpty());

        List<class_3222> three = List.of(TestGame.player(), TestGame.player(), TestGame.player());
        three.forEach(p -> GAME.addRole(p, WatheRoles.CIVILIAN));
        // Of three civilians, one is given another role and two remain; with only two players,
        // both stay civilians.
        MODE.assignCivilianReplacingRoles(3, WORLD, GAME, three);
        assertEquals(2, count(three, WatheRoles.CIVILIAN));
        List<class_3222> two = List.of(TestGame.player(), TestGame.player());
        two.forEach(p -> GAME.addRole(p, WatheRoles.CIVILIAN));
        MODE.assignCivilianReplacingRoles(2, WORLD, GAME, two);
        assertEquals(2, count(two, WatheRoles.CIVILIAN));
    }

    @Test
    void agentsEndTheRoundWithTheirOwnTextAndTheirOwnWinRules() {
        class_3222 killer = with(WatheRoles.KILLER);
        class_3222 civilian = with(WatheRoles.CIVILIAN);
        class_3222 agent = with(FLRoles.AGENT);
        class_3222 deathAgent = with(FLRoles.DEATH_AGENT);
        // bombAgent(3) and bombAgent(1) differ only in bombs placed; deadBombAgent also has three
        // but takes the hit below.
        class_3222 bombAgent = bombAgent(3);
        class_3222 shortBombAgent = bombAgent(1);
        class_3222 deadBombAgent = bombAgent(3);
        // After 100 "generic" damage, this bomb agent does not win despite its three bombs, as the
        // didWin list below shows.
        deadBombAgent.method_5643(new class_1282(new class_5321<>(class_2960.method_60654("generic"))), 100.0F);
        List<class_3222> players = List.of(killer, civilian, agent, deathAgent, bombAgent, shortBombAgent, deadBombAgent);

        ROUND_END.setRoundEndData(players, GameFunctions.WinStatus.KILLERS);
        Map<class_3222, RoleAnnouncementTexts.RoleAnnouncementText> texts = Map.of(killer, RoleAnnouncementTexts.KILLER, civilian, RoleAnnouncementTexts.CIVILIAN,
                agent, announcement(FLRoles.AGENT), deathAgent, announcement(FLRoles.DEATH_AGENT), bombAgent, announcement(FLRoles.BOMB_AGENT));
        texts.forEach((player, text) -> assertSame(text, ROUND_END.getPlayers().get(players.indexOf(player)).role()));
        // Under KILLERS only the killer and the live three-bomb agent win; the civilian, the
        // agent, the death agent, the one-bomb agent and the dead bomb agent all lose.
        assertEquals(List.of(true, false, false, false, true, false, false), players.stream().map(p -> ROUND_END.didWin(p.method_5667())).toList());

        ROUND_END.setRoundEndData(players, GameFunctions.WinStatus.PASSENGERS);
        // Under PASSENGERS only the civilian wins, so placed bombs count for nothing there.
        assertEquals(List.of(false, true, false, false, false, false, false), players.stream().map(p -> ROUND_END.didWin(p.method_5667())).toList());
    }

    @Test
    void theEndScreenShowsAgentsInTheirOwnColumn() {
        // Cleared first so the end screen holds only the four players made in this test.
        TestGame.clearPlayers();
        class_3222 viewer = TestGame.localPlayer();
        viewer.setPos(100, 64, 100);
        GAME.addRole(viewer, WatheRoles.KILLER);
        class_3222 agent = with(FLRoles.AGENT);
        class_3222 winner = bombAgent(3);
        class_3222 dead = bombAgent(3);
        dead.method_5643(new class_1282(new class_5321<>(class_2960.method_60654("generic"))), 100.0F);
        // The viewer's client is told that the dead bomb agent met its objective before the end
        // screen is built.
        ServerPlayNetworking.send(viewer, new BombObjectiveMetS2CPayload(dead.method_5667(), true));
        // The screen is drawn with the game stopped, round-end data set and one tick passed so
        // that the client has the payload.
        GAME.setRunning(false);
        ROUND_END.setRoundEndData(List.of(viewer, agent, winner, dead), GameFunctions.WinStatus.KILLERS);
        TestGame.tick(1);

        // With end time 100 the agent column is drawn; the loop below shows that 121 hides it.
        RoundTextRenderer.setEndTime(100);
        List<class_332.Drawn> drawn = CLIENT.renderHud().getDrawn();
        List<String> texts = drawn.stream().filter(d -> d.kind().equals("text")).map(class_332.Drawn::what).toList();
        // The killer viewer's name is drawn, the agent's is not, and an "Agent" heading is. For
        // these four players the screen must show one "Won", two "x", one fill each of 0x66FF0000
        // and 0x6600FF00, and six skin textures.
        assertTrue(texts.contains(viewer.getGameProfile().getName()));
        assertFalse(texts.contains(agent.getGameProfile().getName()));
        assertTrue(texts.contains("Agent"));
        assertEquals(1, texts.stream().filter("Won"::equals).count());
        assertEquals(2, texts.stream().filter("x"::equals).count());
        assertEquals(1, drawn.stream().filter(d -> d.kind().equals("fill") && d.color() == 0x66FF0000).count());
        assertEquals(1, drawn.stream().filter(d -> d.kind().equals("fill") && d.color() == 0x6600FF00).count());
        assertEquals(6, drawn.stream().filter(d -> d.kind().equals("texture") && d.what().startsWith("minecraft:skins/")).count());

        // Each runnable turns on one condition that must hide the "Agent" heading: a running game,
        // end time 121, the DISCOVERY or LOOSE_ENDS mode, or NONE win status with the agent alone.
        for (Runnable hidden : List.<Runnable>of(() -> GAME.setRunning(true), () -> RoundTextRenderer.setEndTime(121),
                () -> GAME.setGameMode(WatheGameModes.DISCOVERY), () -> GAME.setGameMode(WatheGameModes.LOOSE_ENDS),
                () -> ROUND_END.setRoundEndData(List.of(agent), GameFunctions.WinStatus.NONE))) {
            // End time goes back to 100 before each condition, and running is turned off and
            // MURDER restored after it, so each condition is checked on its own.
            RoundTextRenderer.setEndTime(100);
            hidden.run();
            assertFalse(TestGame.hudTexts().contains("Agent"));
            GAME.setRunning(false);
            GAME.setGameMode(WatheGameModes.MURDER);
        }
        RoundTextRenderer.setEndTime(0);
    }

    @Test
    void aResetClearsTheRolesStateCamerasAndPhones() {
        class_3222 agent = TestGame.localPlayer();
        class_3222 civilian = TestGame.player();
        GAME.addRole(agent, FLRoles.AGENT);
        GAME.addRole(civilian, WatheRoles.CIVILIAN);
        // The two phones are set up differently: the civilian's gets DEATH_AGENT_ID as its call
        // role, while the agent's gets AcquiredAtMs 1 and is opened.
        class_1799 phone = TestGame.give(agent, ModItems.PHONE.method_7854());
        class_1799 civilianPhone = TestGame.give(civilian, ModItems.PHONE.method_7854());
        PhoneItem.setCallRoleId(civilianPhone, FLRoles.DEATH_AGENT_ID);
        TestGame.setTime(phone, "AcquiredAtMs", 1L);
        PhoneItem.setOpen(phone, true);
        // Bombed status, placement and timer payloads and a spawned camera give resetPlayers
        // server and client state to clear; the tick lets the client receive them first.
        BombAgentManager.addBombed(agent);
        ServerPlayNetworking.send(agent, new BombPlacementS2CPayload(true, System.currentTimeMillis(), 5_000));
        ServerPlayNetworking.send(agent, new BombAgentTimerS2CPayload(true));
        TestGame.useOn(TestGame.player(), agent);
        WORLD.method_8649(ModEntities.PLACEABLE_CAMERA.create(WORLD));
        TestGame.tick(1);
        // Taken before the reset, so an AcquiredAtMs at or after this time shows that the reset
        // replaced the value 1 set above.
        long before = System.currentTimeMillis();

        MODE.resetPlayers(List.of(agent, civilian));
        TestGame.tick(1);

        // After the reset and a tick there are no cameras, no bombed flag, no beep, no glow
        // target, no "Placing bomb" text and no drawn entry at y 6 ending in "s".
        assertTrue(WORLD.method_18198(ModEntities.PLACEABLE_CAMERA, camera -> true).isEmpty());
        assertFalse(BombAgentManager.isBombed(agent.method_5667()));
        assertFalse(TestGame.playing(ModSounds.BOMB_BEEP));
        assertNull(BombTargetGlowManager.getCurrentTarget());
        assertFalse(TestGame.hudTexts().contains("Placing bomb"));
        assertFalse(CLIENT.renderHud().getDrawn().stream().anyMatch(d -> d.y() == 6 && d.what().endsWith("s")));
        assertFalse(PhoneItem.isOpen(phone));
        assertTrue(TestGame.data(phone).method_10537("AcquiredAtMs") >= before);
        // After the reset the agent's phone has a call role id although the test never set one,
        // while the id set on the civilian's phone is gone.
        assertTrue(PhoneItem.getCallRoleId(phone).isPresent());
        assertTrue(PhoneItem.getCallRoleId(civilianPhone).isEmpty());
    }

    /**
     * Makes a fresh player and gives it the role through GAME.
     */
    private static class_3222 with(Role role) {
        class_3222 player = TestGame.player();
        GAME.addRole(player, role);
        return player;
    }

    /**
     * Makes a BOMB_AGENT and calls incrementBombsPlaced once per bomb, so bombAgent(3) has three
     * placed.
     */
    private static class_3222 bombAgent(int bombs) {
        class_3222 player = with(FLRoles.BOMB_AGENT);
        for (int i = 0; i < bombs; i++) {
            BombAgentManager.incrementBombsPlaced(player);
        }
        return player;
    }

    /**
     * Looks up the announcement Harpymodloader built for the role; round-end texts are compared
     * with it by identity through assertSame.
     */
    private static RoleAnnouncementTexts.RoleAnnouncementText announcement(Role role) {
        return Harpymodloader.autogeneratedAnnouncements.get(role);
    }

    /**
     * Counts the players in the list that GAME reports as holding the role.
     */
    private static long count(List<class_3222> players, Role role) {
        return players.stream().filter(p -> GAME.isRole(p, role)).count();
    }
}
