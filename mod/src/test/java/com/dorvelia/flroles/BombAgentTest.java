/*
 * Exercises the bomb agent feature end to end against a shared test game: the phone's bomb call
 * and the target it yields, hanging up and reopening, planting sticky bombs by held use, cancelled
 * placements, the trigger that smokes bombed players, the beep, and the smoke's effect on the
 * client HUD and particles. Most tests clear players and build their own cast through TestGame.
 * The helpers at the end build an agent ready to plant, simulate a held use key, and check that a
 * placement was cancelled.
 */
package com.dorvelia.flroles;

import static com.dorvelia.flroles.TestGame.CLIENT;
import static com.dorvelia.flroles.TestGame.WORLD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvelia.flroles.client.AgentObjectiveToast;
import com.dorvelia.flroles.client.BombObjectiveState;
import com.dorvelia.flroles.client.SmokeAreaClient;
import com.dorvelia.flroles.item.BombTriggerItem;
import com.dorvelia.flroles.item.PhoneItem;
import com.dorvelia.flroles.network.BombBeepS2CPayload;
import com.dorvelia.flroles.network.BombPlacementS2CPayload;
import com.dorvelia.flroles.network.BombTargetS2CPayload;
import com.dorvelia.flroles.network.PhoneCallStartS2CPayload;
import com.dorvelia.flroles.network.SmokeAreaS2CPayload;
import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.cca.GameWorldComponent;
import dev.doctor4t.wathe.client.WatheClient;
import java.util.List;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_5321;
import net.minecraft.class_703;
import org.junit.jupiter.api.Test;

class BombAgentTest {
    /**
     * Game component of the shared test world, read once and used by the tests that set roles
     * directly.
     */
    private static final GameWorldComponent GAME = GameWorldComponent.KEY.get(WORLD);

    @Test
    void theFirstCallComesTwelveSecondsAfterTheRoleAndEndsWithATarget() {
        TestGame.clearPlayers();
        // Besides target, the cast holds a spectator, a dead player and an already bombed player,
        // and the test expects the assigned target to be target and none of these.
        class_3222 agent = TestGame.localPlayer();
        class_3222 target = TestGame.player();
        class_3222 spectator = TestGame.player();
        spectator.setSpectator(true);
        class_3222 dead = TestGame.player();
        kill(dead);
        class_3222 bombed = TestGame.player();
        BombAgentManager.addBombed(bombed);
        class_1799 phone = TestGame.give(agent, ModItems.PHONE.method_7854());
        long assignedAt = System.currentTimeMillis();
        TestGame.assign(agent, FLRoles.BOMB_AGENT);
        // Assigning the role is expected to put the phone in bomb agent mode with a ready time at
        // least 12000 ms after assignment.
        assertTrue(TestGame.data(phone).method_10577("BombAgentMode"));
        assertTrue(TestGame.data(phone).method_10537("BombCallReadyAtMs") >= assignedAt + 12_000);
        // In bomb agent mode isReadyToOpen needs the ready time to be reached, so this use leaves
        // the phone closed.
        TestGame.use(agent);
        assertFalse(PhoneItem.isOpen(phone));

        // Scheduling from a base 12000 ms in the past is expected to make the call ready now, so
        // the next use opens the phone and starts the bomb call.
        BombAgentManager.scheduleInitialCall(agent, System.currentTimeMillis() - 12_000);
        TestGame.use(agent);
        assertTrue(PhoneItem.isOpen(phone));
        assertEquals(new PhoneCallStartS2CPayload("flroles:phone_call_bomb_target"), TestGame.last(agent, PhoneCallStartS2CPayload.class));
        // A start 6500 ms ago passes BOMB_CALL_DURATION_MS of 6000, so one inventory tick closes
        // the phone and assigns the target. With no stored role id the general call block waits
        // the default 12000 ms, so it is the bomb block that ends this call.
        TestGame.setTime(phone, "CallStartedAtMs", System.currentTimeMillis() - 6_500);
        TestGame.tick(1);

        assertFalse(PhoneItem.isOpen(phone));
        assertEquals(target.method_5667(), BombAgentManager.getCurrentTarget(agent));
        assertEquals(new BombTargetS2CPayload(target.method_5667(), true), TestGame.last(agent, BombTargetS2CPayload.class));
        assertTrue(TestGame.holds(agent, ModItems.STICKY_BOMB));
        // The target's client copy gets the instinct highlight colour, while the already bombed
        // player gets -1.
        assertEquals(0xA01D1D, WatheClient.getInstinctHighlight(TestGame.clientCopy(target)));
        assertEquals(-1, WatheClient.getInstinctHighlight(TestGame.clientCopy(bombed)));
    }

    @Test
    void aBombCallHungUpBeforeItEndsStartsAgainAtTheNextOpen() {
        TestGame.clearPlayers();
        class_3222 agent = TestGame.player();
        class_3222 target = TestGame.player();
        class_1799 phone = TestGame.give(agent, ModItems.PHONE.method_7854());
        TestGame.assign(agent, FLRoles.BOMB_AGENT);
        BombAgentManager.scheduleInitialCall(agent, System.currentTimeMillis() - 12_000);
        // Moving the phone from the first main slot to the off hand lets the uses below, made with
        // the off hand, find it.
        agent.method_31548().field_7547.set(0, class_1799.field_8037);
        agent.method_31548().setStack(class_1661.OFF_HAND_SLOT, phone);

        // Open starts the call, the close inside 6000 ms takes the hang-up path that clears the
        // start time and stamps the ready time as now, and the third use reopens and starts the
        // call again, giving two call-start payloads.
        for (int use = 0; use < 3; use++) {
            ModItems.PHONE.method_7836(WORLD, agent, class_1268.field_5810);
        }
        assertTrue(PhoneItem.isOpen(phone));
        assertEquals(2, TestGame.sent(agent, PhoneCallStartS2CPayload.class));

        agent.method_31548().setStack(class_1661.OFF_HAND_SLOT, class_1799.field_8037);
        agent.method_31548().field_7547.set(0, phone);
        // As in the first test, 6500 ms exceeds the 6000 ms bomb call, so this tick ends the call
        // and assigns target.
        TestGame.setTime(phone, "CallStartedAtMs", System.currentTimeMillis() - 6_500);
        TestGame.tick(1);
        assertEquals(target.method_5667(), BombAgentManager.getCurrentTarget(agent));
    }

    @Test
    void withNoTargetLeftTheObjectiveIsMet() {
        TestGame.clearPlayers();
        class_3222 agent = TestGame.localPlayer();
        // With the agent as the only player, assignTarget has nobody to pick, and the assertions
        // expect the objective met at once: three bombs, a trigger whose TriggerReadyAtMs is at
        // least 1500 ms after the start, a toast and the met texts.
        GAME.addRole(agent, FLRoles.BOMB_AGENT);
        long now = System.currentTimeMillis();

        BombAgentManager.assignTarget(WORLD, agent);
        TestGame.tick(1);

        assertEquals(3, BombAgentManager.getBombsPlaced(agent));
        class_1799 trigger = agent.method_6047();
        assertTrue(trigger.method_31574(ModItems.BOMB_TRIGGER));
        assertTrue(TestGame.data(trigger).method_10537("TriggerReadyAtMs") >= now + 1_500);
        assertInstanceOf(AgentObjectiveToast.class, CLIENT.method_1566().getToasts().get(CLIENT.method_1566().getToasts().size() - 1));
        List<String> texts = TestGame.hudTexts();
        assertTrue(texts.contains("Win condition met"));
        assertTrue(texts.contains("Survive and win with killers"));
        assertTrue(BombObjectiveState.isMet(agent.method_5667()));
    }

    @Test
    void holdingTheBombOnTheTargetForFiveSecondsPlantsIt() throws InterruptedException {
        class_3222 agent = placingAgent();
        class_3222 target = (class_3222) WORLD.method_18470(BombAgentManager.getCurrentTarget(agent));
        long start = System.currentTimeMillis();

        // About 2500 ms in, the HUD is expected to show the placing text; 2700 ms more takes the
        // hold past five seconds so the bomb is planted.
        hold(agent, target, 2_500);
        assertTrue(TestGame.hudTexts().contains("Placing bomb"));
        hold(agent, target, 2_700);

        assertTrue(BombAgentManager.isBombed(target.method_5667()));
        assertEquals(new BombBeepS2CPayload(true), TestGame.last(target, BombBeepS2CPayload.class));
        assertEquals(1, BombAgentManager.getBombsPlaced(agent));
        assertFalse(TestGame.holds(agent, ModItems.STICKY_BOMB));
        assertTrue(agent.getHeardSounds().contains(class_3417.field_14919));
        assertNull(BombAgentManager.getCurrentTarget(agent));
        // The next call is expected not ready 11000 ms after the hold began but ready 12000 ms
        // from now.
        assertFalse(BombAgentManager.isCallReady(agent, start + 11_000));
        assertTrue(BombAgentManager.isCallReady(agent, System.currentTimeMillis() + 12_000));
        TestGame.tick(1);
        assertFalse(TestGame.hudTexts().contains("Placing bomb"));
    }

    @Test
    void theThirdBombGivesTheTrigger() throws InterruptedException {
        class_3222 agent = placingAgent();
        class_3222 target = (class_3222) WORLD.method_18470(BombAgentManager.getCurrentTarget(agent));
        // Two bombs counted beforehand make this plant the third, the count at which the trigger
        // is expected in place of a new call.
        BombAgentManager.incrementBombsPlaced(agent);
        BombAgentManager.incrementBombsPlaced(agent);

        hold(agent, target, 5_200);

        assertEquals(3, BombAgentManager.getBombsPlaced(agent));
        assertTrue(TestGame.holds(agent, ModItems.BOMB_TRIGGER));
        assertTrue(BombObjectiveState.isMet(agent.method_5667()));
        // Even 60000 ms ahead no call is ready once the objective is met.
        assertFalse(BombAgentManager.isCallReady(agent, System.currentTimeMillis() + 60_000));
    }

    @Test
    void theBombIsRefusedOrItsPlacementCancelled() throws InterruptedException {
        class_3222 agent = placingAgent();
        class_3222 target = (class_3222) WORLD.method_18470(BombAgentManager.getCurrentTarget(agent));
        class_3222 other = TestGame.player();
        other.setPos(1.0, 64, 0);
        class_3222 bombed = TestGame.player();
        BombAgentManager.addBombed(bombed);

        // A camera entity and a target 3 blocks away give one result, while a non-target, an
        // already bombed player or an agent holding another role give another; only the real
        // target at 1.5 blocks starts a placement.
        assertEquals(class_1269.field_5811, TestGame.useOn(agent, ModEntities.PLACEABLE_CAMERA.create(WORLD)));
        assertEquals(class_1269.field_5814, TestGame.useOn(agent, other));
        assertEquals(class_1269.field_5814, TestGame.useOn(agent, bombed));
        target.setPos(3.0, 64, 0);
        assertEquals(class_1269.field_5811, TestGame.useOn(agent, target));
        target.setPos(1.5, 64, 0);
        GAME.addRole(agent, WatheRoles.CIVILIAN);
        assertEquals(class_1269.field_5814, TestGame.useOn(agent, target));
        GAME.addRole(agent, FLRoles.BOMB_AGENT);

        assertEquals(class_1269.field_5812, TestGame.useOn(agent, target));
        // Three ways to cancel follow: the agent moves, a 350 ms pause passes with no use, or the
        // target leaves the server.
        agent.setPos(1.0, 64, 0);
        TestGame.tick(1);
        assertCancelled(agent);

        TestGame.useOn(agent, target);
        Thread.sleep(350);
        TestGame.tick(1);
        assertCancelled(agent);

        TestGame.useOn(agent, target);
        removeFromServer(target);
        assertCancelled(agent);
        assertNull(BombAgentManager.getCurrentTarget(agent));
        // Losing the target clears it and is expected to make a new call ready within 12000 ms.
        assertTrue(BombAgentManager.isCallReady(agent, System.currentTimeMillis() + 12_000));

        // A bombed player who dies is expected to lose the mark and be sent the beep-off payload.
        kill(bombed);
        TestGame.tick(1);
        assertFalse(BombAgentManager.isBombed(bombed.method_5667()));
        assertEquals(new BombBeepS2CPayload(false), TestGame.last(bombed, BombBeepS2CPayload.class));
    }

    @Test
    void aDyingTargetCancelsThePlacement() {
        class_3222 agent = placingAgent();
        class_3222 target = (class_3222) WORLD.method_18470(BombAgentManager.getCurrentTarget(agent));
        // Killing the target mid-placement is expected to cancel it on the next tick.
        TestGame.useOn(agent, target);
        kill(target);
        TestGame.tick(1);
        assertCancelled(agent);
    }

    @Test
    void theTriggerSmokesEveryBombedPlayerAndAlliesTheAgentWithTheKillers() {
        TestGame.clearPlayers();
        class_3222 agent = TestGame.localPlayer();
        GAME.addRole(agent, FLRoles.BOMB_AGENT);
        class_1799 trigger = TestGame.give(agent, ModItems.BOMB_TRIGGER.method_7854());
        // The trigger is set 60000 ms from ready, so the first use is too early; the assertions
        // below expect none of the next three uses, including the one as a civilian, to spend the
        // trigger.
        BombTriggerItem.setTriggerReadyAt(trigger, System.currentTimeMillis() + 60_000);
        List<class_3222> bombed = List.of(TestGame.player(), TestGame.player(), TestGame.player());
        BombAgentManager.addBombed(bombed.get(0));
        BombAgentManager.addBombed(bombed.get(1));

        TestGame.use(agent);
        BombTriggerItem.setTriggerReadyAt(trigger, System.currentTimeMillis() - 1);
        TestGame.use(agent);
        BombAgentManager.addBombed(bombed.get(2));
        GAME.addRole(agent, WatheRoles.CIVILIAN);
        TestGame.use(agent);
        assertFalse(trigger.isEmpty());
        assertTrue(BombAgentManager.isBombed(bombed.get(0).method_5667()));

        GAME.addRole(agent, FLRoles.BOMB_AGENT);
        int particles = WORLD.getParticles().size();
        TestGame.use(agent);
        TestGame.tick(1);

        assertTrue(trigger.isEmpty());
        // One smoke payload per bombed player is expected, and the particle count grows by 320 for
        // each of the three.
        assertEquals(3, ServerPlayNetworking.sent().stream().filter(s -> s.player() == agent && s.payload() instanceof SmokeAreaS2CPayload).count());
        assertEquals(particles + 3 * 320, WORLD.getParticles().size());
        assertTrue(WORLD.getPlayedSounds().contains(ModSounds.SMOKE_BOMB));
        assertTrue(agent.getHeardSounds().contains(ModSounds.BOMB_TRIGGER));
        for (class_3222 player : bombed) {
            assertFalse(BombAgentManager.isBombed(player.method_5667()));
            assertEquals(new BombBeepS2CPayload(false), TestGame.last(player, BombBeepS2CPayload.class));
        }
        assertTrue(GAME.getAllKillerTeamPlayers().contains(agent.method_5667()));
        assertTrue(CLIENT.renderHud().getDrawn().stream().anyMatch(d -> d.kind().equals("text") && d.y() == 6 && d.what().endsWith("s")));
        // Client smoke state and the agent's manager state are reset so they do not carry into
        // later tests.
        SmokeAreaClient.reset();
        BombAgentManager.resetPlayer(agent);
    }

    @Test
    void aBombedPlayerHearsTheBeepUntilTheMarkGoes() {
        class_3222 target = TestGame.localPlayer();
        BombAgentManager.addBombed(target);
        TestGame.tick(1);
        // A tick is needed before the client plays the beep and again before it stops.
        assertTrue(TestGame.playing(ModSounds.BOMB_BEEP));
        BombAgentManager.removeBombed(target);
        TestGame.tick(1);
        assertFalse(TestGame.playing(ModSounds.BOMB_BEEP));
    }

    @Test
    void smokeTintsTheScreenFadesAndHidesNameTagsButNotForKillersSpectatorsOrBombAgents() {
        TestGame.clearPlayers();
        class_3222 player = TestGame.localPlayer();
        class_3222 near = TestGame.player();
        near.setPos(1.0, 0, 0);
        GAME.addRole(player, WatheRoles.CIVILIAN);
        TestGame.tick(1);
        assertTrue(TestGame.hudTexts().contains(near.getGameProfile().getName()));

        long now = System.currentTimeMillis();
        // A smoke area around the origin running 15000 ms is expected to draw an opaque tint, hide
        // the nearby name tag and give the smoke particle full alpha.
        ServerPlayNetworking.send(player, new SmokeAreaS2CPayload(0, 0, 3.5, now, now + 15_000));
        TestGame.tick(1);
        class_332 hud = CLIENT.renderHud();
        assertEquals(0xFF5A5650, smokeColor(hud));
        assertFalse(TestGame.hudTexts().contains(near.getGameProfile().getName()));
        class_703 particle = ParticleFactoryRegistry.getInstance().get(ModParticles.WHITE_SMOKE)
                .method_3090(ModParticles.WHITE_SMOKE, CLIENT.field_1687, 0, 0, 0, 0, 0, 0);
        particle.method_3070();
        assertEquals(1.0F, particle.getAlpha());

        SmokeAreaClient.reset();
        // This window began 12500 ms ago and ends in 2500 ms; the tint keeps its RGB and is
        // expected to have an alpha above 0x70 and at most 0x7F.
        ServerPlayNetworking.send(player, new SmokeAreaS2CPayload(0, 0, 0, now - 12_500, now + 2_500));
        TestGame.tick(1);
        int halfFaded = smokeColor(CLIENT.renderHud());
        assertEquals(0x5A5650, halfFaded & 0xFFFFFF);
        assertTrue((halfFaded >>> 24) > 0x70 && (halfFaded >>> 24) <= 0x7F);

        // As killer, bomb agent or spectator the player is expected to get no tint and a particle
        // alpha of 0.4; the role is reset to civilian before each case.
        for (Runnable exempt : List.<Runnable>of(() -> GAME.addRole(player, WatheRoles.KILLER), () -> GAME.addRole(player, FLRoles.BOMB_AGENT),
                () -> player.setSpectator(true))) {
            GAME.addRole(player, WatheRoles.CIVILIAN);
            exempt.run();
            TestGame.tick(1);
            assertEquals(0, smokeColor(CLIENT.renderHud()));
            particle.method_3070();
            assertEquals(0.4F, particle.getAlpha());
        }
        // Clean-up sends another area, leaves spectator mode and resets the client smoke state.
        ServerPlayNetworking.send(player, new SmokeAreaS2CPayload(0, 0, 20, now, now + 15_000));
        player.setSpectator(false);
        SmokeAreaClient.reset();
    }

    private static int smokeColor(class_332 hud) {
        // Finds the first full-screen fill of size 480x270 and returns its colour, or 0 when none
        // is drawn, which the exempt checks rely on.
        return hud.getDrawn().stream().filter(d -> d.kind().equals("fill") && d.what().equals("480x270")).mapToInt(class_332.Drawn::color).findFirst().orElse(0);
    }

    /** A local Bomb Agent with a sticky bomb, whose target stands 1.5 blocks away. */
    private static class_3222 placingAgent() {
        // The agent is the local player so HUD and client checks see its state, and the tick lets
        // the assigned target take effect.
        TestGame.clearPlayers();
        class_3222 agent = TestGame.localPlayer();
        agent.setPos(0, 64, 0);
        class_3222 target = TestGame.player();
        target.setPos(1.5, 64, 0);
        GAME.addRole(agent, FLRoles.BOMB_AGENT);
        BombAgentManager.assignTarget(WORLD, agent);
        TestGame.tick(1);
        return agent;
    }

    /** Uses the bomb on the target every 100 ms, as the held use key does, for about {@code ms}. */
    private static void hold(class_3222 agent, class_3222 target, long ms) throws InterruptedException {
        long until = System.currentTimeMillis() + ms;
        // Each pass uses the bomb, ticks once and sleeps 100 ms, so the time covered rests on the
        // wall clock and not on a count of uses.
        while (System.currentTimeMillis() < until) {
            TestGame.useOn(agent, target);
            TestGame.tick(1);
            Thread.sleep(100);
        }
    }

    private static void assertCancelled(class_3222 agent) {
        // A cancelled placement leaves no placement in the manager and sends a placement payload
        // of false with both times 0.
        assertTrue(BombAgentManager.getPlacement(agent).isEmpty());
        assertEquals(new BombPlacementS2CPayload(false, 0L, 0L), TestGame.last(agent, BombPlacementS2CPayload.class));
    }

    private static void removeFromServer(class_3222 player) {
        // The tick lets the server act on the removal before the caller asserts.
        TestGame.SERVER.removePlayer(player);
        TestGame.tick(1);
    }

    private static void kill(class_3222 player) {
        // The damage of 100 uses a source built from a registry key named generic.
        player.method_5643(new class_1282(new class_5321<>(class_2960.method_60654("generic"))), 100.0F);
    }
}
