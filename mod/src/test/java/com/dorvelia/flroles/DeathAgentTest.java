/*
 * Exercises the death agent's guess cycle from start to finish. TestGame.assign gives the role,
 * TestGame.useOn makes a guess on a target, GameFunctions.killPlayer supplies the deaths, and
 * TestGame.tick(1) lets queued work run. Payloads, points, cooldowns and HUD drawing are then
 * checked through DeathAgentManager and CLIENT. Every test builds its own players, but all of them
 * share WORLD and the one GameWorldComponent held in GAME. The last test checks which items
 * survive a death for several roles.
 */
package com.dorvelia.flroles;

import static com.dorvelia.flroles.TestGame.CLIENT;
import static com.dorvelia.flroles.TestGame.WORLD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvelia.flroles.client.BombObjectiveState;
import com.dorvelia.flroles.network.BombObjectiveToastS2CPayload;
import com.dorvelia.flroles.network.DeathAgentGuessResultS2CPayload;
import com.dorvelia.flroles.network.DeathAgentGuessS2CPayload;
import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.cca.GameWorldComponent;
import dev.doctor4t.wathe.game.GameFunctions;
import dev.doctor4t.wathe.index.WatheItems;
import java.util.List;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_8685;
import org.junit.jupiter.api.Test;

class DeathAgentTest {
    /**
     * Read once for the shared WORLD and used by every test in the class to set or query roles.
     */
    private static final GameWorldComponent GAME = GameWorldComponent.KEY.get(WORLD);

    @Test
    void aDeathAgentGuessesAPlayerAndSeesTheGuessOnItsHud() {
        // The agent is the local player so that CLIENT.renderHud draws this agent's HUD; tests
        // that check only server state use TestGame.player() instead.
        class_3222 agent = TestGame.localPlayer();
        class_3222 target = TestGame.player();
        TestGame.assign(agent, FLRoles.DEATH_AGENT);
        // assign alone puts a GUESS item in the agent's main hand, and the useOn below depends on
        // that.
        assertTrue(agent.method_6047().method_31574(ModItems.GUESS));

        assertEquals(class_1269.field_5812, TestGame.useOn(agent, target));
        // The guess payload and the sound are checked only after this tick, not straight after
        // useOn.
        TestGame.tick(1);

        assertEquals(new DeathAgentGuessS2CPayload(target.method_5667(), true), TestGame.last(agent, DeathAgentGuessS2CPayload.class));
        assertTrue(agent.getHeardSounds().contains(ModSounds.GUESS_ACTIVATED));
        String name = target.getGameProfile().getName();
        List<class_332.Drawn> hud = CLIENT.renderHud().getDrawn();
        // The text x is 480 less the fixed offsets 6, 8 and 2, less 6 per character. A
        // five-character name therefore starts at 480 - 6 - 8 - 2 - 30 = 434, at y 6 and color
        // 0xFFFFFF.
        assertTrue(hud.contains(new class_332.Drawn("text", name, 480 - 6 - 8 - 2 - 6 * name.length(), 6, 0xFFFFFF)));
        // Besides the name, some drawn entry must carry the identifier string that
        // class_8685.of(profile).comp_1626() gives for the target.
        assertTrue(hud.stream().anyMatch(d -> d.what().equals(class_8685.of(target.getGameProfile()).comp_1626().toString())));
    }

    @Test
    void aGuessIsRefusedForNonPlayersOtherRolesCooldownsAndRepeats() {
        class_3222 agent = TestGame.player();
        class_3222 target = TestGame.player();
        TestGame.assign(agent, FLRoles.DEATH_AGENT);

        // The checks run in order: a non-player entity gives field_5811, the CIVILIAN role gives
        // field_5814, DEATH_AGENT restored gives field_5812, and a second use while a guess is
        // active gives field_5814.
        assertEquals(class_1269.field_5811, TestGame.useOn(agent, ModEntities.PLACEABLE_CAMERA.create(WORLD)));
        GAME.addRole(agent, WatheRoles.CIVILIAN);
        assertEquals(class_1269.field_5814, TestGame.useOn(agent, target));
        GAME.addRole(agent, FLRoles.DEATH_AGENT);
        assertEquals(class_1269.field_5812, TestGame.useOn(agent, target));
        assertEquals(class_1269.field_5814, TestGame.useOn(agent, target));

        // With no tick in between, the death of someone other than the guessed target blocks
        // guessing at once, so even a fresh target is refused.
        GameFunctions.killPlayer(TestGame.player(), null, null);
        assertFalse(DeathAgentManager.canGuess(agent));
        assertEquals(class_1269.field_5814, TestGame.useOn(agent, TestGame.player()));
    }

    @Test
    void theRightDeathScoresAndTurnsTheNameGreenWithAnX() throws InterruptedException {
        class_3222 agent = TestGame.localPlayer();
        class_3222 target = TestGame.player();
        TestGame.assign(agent, FLRoles.DEATH_AGENT);
        TestGame.useOn(agent, target);

        // The guessed target dies, and the point is read only after the following tick.
        GameFunctions.killPlayer(target, null, null);
        TestGame.tick(1);

        assertEquals(1, DeathAgentManager.getPoints(agent.method_5667()));
        assertFalse(DeathAgentManager.hasActiveGuess(agent));
        assertEquals(new DeathAgentGuessResultS2CPayload(target.method_5667(), true), TestGame.last(agent, DeathAgentGuessResultS2CPayload.class));
        assertTrue(agent.getHeardSounds().contains(ModSounds.CORRECT_GUESS));
        assertTrue(TestGame.playing(ModSounds.CORRECT_GUESS));
        // The HUD is drawn only after 1050 ms, so the color and the "x" checked below are what it
        // shows once that much time has passed.
        Thread.sleep(1_050);
        List<class_332.Drawn> hud = CLIENT.renderHud().getDrawn();
        assertTrue(hud.stream().anyMatch(d -> d.what().equals(target.getGameProfile().getName()) && d.color() == 0x55FF55));
        assertTrue(hud.stream().anyMatch(d -> d.what().equals("x") && d.color() == 0xE10000));
    }

    @Test
    void anyOtherDeathIsAWrongGuessWithCooldowns() throws InterruptedException {
        class_3222 agent = TestGame.localPlayer();
        class_3222 target = TestGame.player();
        TestGame.assign(agent, FLRoles.DEATH_AGENT);
        TestGame.useOn(agent, target);

        // The player killed here is a fresh one, not the guessed target, so this death counts
        // against the guess.
        GameFunctions.killPlayer(TestGame.player(), null, null);
        TestGame.tick(1);

        assertEquals(0, DeathAgentManager.getPoints(agent.method_5667()));
        assertEquals(new DeathAgentGuessResultS2CPayload(target.method_5667(), false), TestGame.last(agent, DeathAgentGuessResultS2CPayload.class));
        assertFalse(DeathAgentManager.canGuess(agent));
        // A wrong guess sets a GUESS cooldown of 1500, and canGuess reads false alongside it.
        assertEquals(1500, agent.method_7357().getCooldown(ModItems.GUESS));
        assertTrue(agent.getHeardSounds().contains(ModSounds.WRONG_GUESS));
        Thread.sleep(1_050);
        List<class_332.Drawn> hud = CLIENT.renderHud().getDrawn();
        assertTrue(hud.stream().anyMatch(d -> d.what().equals(target.getGameProfile().getName()) && d.color() == 0xFF5555));
        // A wrong guess draws the name in 0xFF5555 and no "x" mark, unlike the correct case.
        assertFalse(hud.stream().anyMatch(d -> d.what().equals("x")));
    }

    @Test
    void oneDeathCountsOnceWithinTwoSeconds() {
        class_3222 agent = TestGame.player();
        class_3222 first = TestGame.player();
        class_3222 second = TestGame.player();
        TestGame.assign(agent, FLRoles.DEATH_AGENT);
        // first is guessed and killed, then second is guessed before any tick, so the death and
        // the new guess are handled in the same tick.
        TestGame.useOn(agent, first);
        GameFunctions.killPlayer(first, null, null);
        TestGame.useOn(agent, second);

        TestGame.tick(1);

        // After the tick, first's death is scored once and is not taken as a wrong guess against
        // second: the guess on second stays active, guessing is still allowed, and the count is
        // one point.
        assertTrue(DeathAgentManager.hasActiveGuess(agent));
        assertTrue(DeathAgentManager.canGuess(agent));
        assertEquals(1, DeathAgentManager.getPoints(agent.method_5667()));
    }

    @Test
    void twoPointsMeetTheObjective() {
        class_3222 agent = TestGame.localPlayer();
        TestGame.assign(agent, FLRoles.DEATH_AGENT);
        // A second GUESS stack besides the one from assign, so the holds check below covers more
        // than the main-hand stack.
        TestGame.give(agent, ModItems.GUESS.method_7854());
        // Each pass guesses a fresh player and kills them at once; two passes give two points, all
        // scored in the one tick below.
        for (int point = 0; point < 2; point++) {
            class_3222 target = TestGame.player();
            TestGame.useOn(agent, target);
            GameFunctions.killPlayer(target, null, null);
        }
        TestGame.tick(1);

        assertEquals(2, DeathAgentManager.getPoints(agent.method_5667()));
        // At two points the agent gets a toast payload named by DEATH_AGENT_ID, loses GUESS, keeps
        // a 36-slot main inventory and joins the killer team players.
        assertEquals(new BombObjectiveToastS2CPayload(FLRoles.DEATH_AGENT_ID.toString()), TestGame.last(agent, BombObjectiveToastS2CPayload.class));
        assertFalse(TestGame.holds(agent, ModItems.GUESS));
        assertEquals(36, agent.method_31548().field_7547.size());
        assertTrue(GAME.getAllKillerTeamPlayers().contains(agent.method_5667()));
        // The objective state and the "Win condition met" text are read on the client after the
        // same single tick.
        assertTrue(BombObjectiveState.isMet(agent.method_5667()));
        assertTrue(TestGame.hudTexts().contains("Win condition met"));
    }

    @Test
    void aDeathAgentWhoDiesLosesItsGuessCooldownPointsAndAlliance() {
        class_3222 agent = TestGame.player();
        TestGame.assign(agent, FLRoles.DEATH_AGENT);
        class_3222 target = TestGame.player();
        // The setup gives the agent a point from the killed target, an active guess on another
        // player and killer-ally status, so its own death can be shown to clear all three.
        TestGame.useOn(agent, target);
        GameFunctions.killPlayer(target, null, null);
        TestGame.useOn(agent, TestGame.player());
        BombAgentManager.addKillerAlly(agent.method_5667());

        // No tick follows, so every check below sees what killPlayer alone has done.
        GameFunctions.killPlayer(agent, null, null);

        assertFalse(DeathAgentManager.hasActiveGuess(agent));
        assertEquals(0, DeathAgentManager.getPoints(agent.method_5667()));
        assertTrue(DeathAgentManager.canGuess(agent));
        assertFalse(BombAgentManager.isKillerAlly(agent.method_5667()));
        assertEquals(new DeathAgentGuessS2CPayload(new java.util.UUID(0L, 0L), false), TestGame.last(agent, DeathAgentGuessS2CPayload.class));
    }

    @Test
    void roleItemsAreKeptOnDeathAndGunsOnlyByAgents() {
        // A plain item with no role meaning, expected in the drops for every role.
        class_1792 other = new class_1792(new class_1792.class_1793());
        List<class_1792> kept = List.of(ModItems.CAMERA_TABLET, ModItems.PLACEABLE_CAMERA, ModItems.PHONE, ModItems.GUESS);
        List<class_1792> guns = List.of(WatheItems.REVOLVER, WatheItems.DERRINGER);
        // For each role the player gets every kept item, both guns and the plain item, then dies
        // to a "gun_shot" source; killPlayer returns the stacks that dropped.
        for (var role : List.of(FLRoles.AGENT, FLRoles.DEATH_AGENT, WatheRoles.CIVILIAN, FLRoles.SPY)) {
            class_3222 player = TestGame.player();
            GAME.addRole(player, role);
            for (class_1792 item : List.of(ModItems.CAMERA_TABLET, ModItems.PLACEABLE_CAMERA, ModItems.PHONE, ModItems.GUESS,
                    WatheItems.REVOLVER, WatheItems.DERRINGER, other)) {
                TestGame.give(player, new class_1799(item));
            }
            List<class_1792> dropped = GameFunctions.killPlayer(player, null, class_2960.method_60654("gun_shot")).stream().map(class_1799::getItem).toList();
            // The gun expectation comes from FLRoles.isAgentRole: roles it accepts keep both guns,
            // and the rest drop both. The role identifier is the assertion message, so a failure
            // names the role.
            boolean agent = FLRoles.isAgentRole(role);
            assertTrue(kept.stream().noneMatch(dropped::contains), role.identifier().toString());
            assertEquals(!agent, dropped.containsAll(guns), role.identifier().toString());
            assertTrue(dropped.contains(other));
        }
    }
}
