/*
 * Tracks each death agent's guess about which player will die next, and scores that guess when a
 * player dies. Per-agent state lives in five static maps keyed by the UUID from method_5667: the
 * open guess, the cooldown deadline, the points, the time of the last handled death and the set of
 * targets already guessed. Callers check canGuess, hasActiveGuess and canGuessTarget before
 * setGuess. onPlayerDeath then settles the open guess of each death agent, adding a point on a hit
 * or starting a cooldown on a miss. At two points, markObjectiveMet removes GUESS items and tells
 * all players.
 */
package com.dorvelia.flroles;

import com.dorvelia.flroles.network.BombObjectiveMetS2CPayload;
import com.dorvelia.flroles.network.BombObjectiveToastS2CPayload;
import com.dorvelia.flroles.network.DeathAgentGuessResultS2CPayload;
import com.dorvelia.flroles.network.DeathAgentGuessS2CPayload;

import dev.doctor4t.wathe.cca.GameWorldComponent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

public final class DeathAgentManager {
    /**
     * Cooldown after a wrong guess, in milliseconds: a miss at time t stores t + 75,000, so
     * canGuess returns false for the next 75 seconds.
     */
    private static final long COOLDOWN_MS = 75_000L;
    private static final int REQUIRED_POINTS = 2;
    /**
     * FLRoles reaches onPlayerDeath from both AFTER_DEATH and AllowPlayerDeath, so a single death
     * arrives twice; a second call for the same player within this window is dropped.
     */
    private static final long DEATH_DEDUPE_MS = 2_000L;

    private static final Map<UUID, UUID> CURRENT_GUESS = new HashMap<>();
    private static final Map<UUID, Long> COOLDOWN_UNTIL = new HashMap<>();
    private static final Map<UUID, Integer> POINTS = new HashMap<>();
    private static final Map<UUID, Long> LAST_DEATH_HANDLED = new HashMap<>();
    /**
     * Entries are only added by setGuess and only removed by resetPlayer or the agent's own death,
     * so each target can be guessed once per agent until then.
     */
    private static final Map<UUID, Set<UUID>> GUESSED_TARGETS = new HashMap<>();

    private DeathAgentManager() {
    }

    /**
     * True when no deadline is stored or the current time has reached it; a passed deadline stays
     * in the map and simply stops blocking.
     */
    public static boolean canGuess(class_3222 agent) {
        Long until = COOLDOWN_UNTIL.get(agent.method_5667());
        return until == null || System.currentTimeMillis() >= until;
    }

    public static boolean hasActiveGuess(class_3222 agent) {
        return CURRENT_GUESS.containsKey(agent.method_5667());
    }

    public static boolean canGuessTarget(class_3222 agent, UUID targetId) {
        Set<UUID> guessed = GUESSED_TARGETS.get(agent.method_5667());
        return guessed == null || !guessed.contains(targetId);
    }

    /**
     * A new guess replaces any open one without settling it, and the target joins GUESSED_TARGETS
     * even if the guess is later replaced; the class_1657 overload below does the same steps.
     */
    public static void setGuess(class_3222 agent, class_3222 target) {
        CURRENT_GUESS.put(agent.method_5667(), target.method_5667());
        GUESSED_TARGETS.computeIfAbsent(agent.method_5667(), ignored -> new HashSet<>()).add(target.method_5667());
        ServerPlayNetworking.send(agent, new DeathAgentGuessS2CPayload(target.method_5667(), true));
        agent.method_17356(ModSounds.GUESS_ACTIVATED, class_3419.field_15248, 1.0F, 1.0F);
    }

    public static void setGuess(class_3222 agent, class_1657 target) {
        CURRENT_GUESS.put(agent.method_5667(), target.method_5667());
        GUESSED_TARGETS.computeIfAbsent(agent.method_5667(), ignored -> new HashSet<>()).add(target.method_5667());
        ServerPlayNetworking.send(agent, new DeathAgentGuessS2CPayload(target.method_5667(), true));
        agent.method_17356(ModSounds.GUESS_ACTIVATED, class_3419.field_15248, 1.0F, 1.0F);
    }

    public static int getPoints(UUID agentId) {
        return POINTS.getOrDefault(agentId, 0);
    }

    /**
     * Drops all five map entries and the killer-ally mark, then sends a guess payload with the
     * flag false so the client clears its shown guess.
     */
    public static void resetPlayer(class_3222 agent) {
        CURRENT_GUESS.remove(agent.method_5667());
        COOLDOWN_UNTIL.remove(agent.method_5667());
        POINTS.remove(agent.method_5667());
        LAST_DEATH_HANDLED.remove(agent.method_5667());
        GUESSED_TARGETS.remove(agent.method_5667());
        BombAgentManager.removeKillerAlly(agent.method_5667());

        ServerPlayNetworking.send(
                agent,
                new DeathAgentGuessS2CPayload(new UUID(0L, 0L), false)
        );
    }

    public static void onPlayerDeath(class_3222 dead) {
        long nowMs = System.currentTimeMillis();
        Long last = LAST_DEATH_HANDLED.get(dead.method_5667());
        // Example: deaths handled at 10,000 ms and 11,500 ms for one player; the gap of 1,500 is
        // under 2,000, so the second call returns before any scoring.
        if (last != null && nowMs - last < DEATH_DEDUPE_MS) {
            return;
        }
        // The time is stored before the server check, so a call that returns early below still
        // opens the dedupe window.
        LAST_DEATH_HANDLED.put(dead.method_5667(), nowMs);

        MinecraftServer server = dead.method_5682();
        if (server == null) {
            return;
        }

        GameWorldComponent deadGame = GameWorldComponent.KEY.get(dead.method_37908());

        // A dead death agent loses its guess, cooldown, points, ally mark and targets here, before
        // the loop, so when the loop reaches that same player its guess is gone and it is skipped;
        // its LAST_DEATH_HANDLED entry is kept.
        if (deadGame.isRole(dead, FLRoles.DEATH_AGENT)) {
            CURRENT_GUESS.remove(dead.method_5667());
            COOLDOWN_UNTIL.remove(dead.method_5667());
            POINTS.remove(dead.method_5667());
            BombAgentManager.removeKillerAlly(dead.method_5667());
            GUESSED_TARGETS.remove(dead.method_5667());

            ServerPlayNetworking.send(
                    dead,
                    new DeathAgentGuessS2CPayload(new UUID(0L, 0L), false)
            );
        }
        // Any death settles every open guess: a guess naming the dead player scores, and a guess
        // naming anyone else counts as a miss.
        for (class_3222 agent : server.method_3760().method_14571()) {
            GameWorldComponent gwc = GameWorldComponent.KEY.get(agent.method_37908());

            if (!gwc.isRole(agent, FLRoles.DEATH_AGENT)) {
                continue;
            }

            UUID guessed = CURRENT_GUESS.get(agent.method_5667());
            if (guessed == null) {
                continue;
            }

            if (guessed.equals(dead.method_5667())) {
                CURRENT_GUESS.remove(agent.method_5667());

                ServerPlayNetworking.send(
                        agent,
                        new DeathAgentGuessS2CPayload(dead.method_5667(), false)
                );
                ServerPlayNetworking.send(
                        agent,
                        new DeathAgentGuessResultS2CPayload(dead.method_5667(), true)
                );

                // Example: an agent at 1 point guesses right, reaches 2 and meets REQUIRED_POINTS;
                // a later correct guess, at 3 or more, calls markObjectiveMet again.
                int newPoints = POINTS.getOrDefault(agent.method_5667(), 0) + 1;
                POINTS.put(agent.method_5667(), newPoints);

                agent.method_17356(ModSounds.CORRECT_GUESS, class_3419.field_15248, 1.0F, 1.0F);

                if (newPoints >= REQUIRED_POINTS) {
                    markObjectiveMet(agent);
                }
            } else {
                CURRENT_GUESS.remove(agent.method_5667());

                ServerPlayNetworking.send(
                        agent,
                        new DeathAgentGuessS2CPayload(guessed, false)
                );
                ServerPlayNetworking.send(
                        agent,
                        new DeathAgentGuessResultS2CPayload(guessed, false)
                );

                // The miss sets two separate limits: the COOLDOWN_UNTIL deadline checked by
                // canGuess, and a cooldown on the GUESS item through method_7906.
                COOLDOWN_UNTIL.put(agent.method_5667(), System.currentTimeMillis() + COOLDOWN_MS);
                agent.method_7357().method_7906(ModItems.GUESS, 1500);

                agent.method_17356(ModSounds.WRONG_GUESS, class_3419.field_15248, 1.0F, 1.0F);
            }
        }
    }

    /**
     * Runs when an agent reaches REQUIRED_POINTS: a toast goes to the agent alone, GUESS stacks
     * are emptied, the agent is added as a killer ally in BombAgentManager and every player is
     * told.
     */
    private static void markObjectiveMet(class_3222 agent) {
        ServerPlayNetworking.send(
                agent,
                new BombObjectiveToastS2CPayload(FLRoles.DEATH_AGENT.identifier().toString())
        );

        // Empties every slot holding a GUESS stack (the main inventory has fixed slots and cannot
        // shrink), so the agent cannot guess again once the objective is met.
        agent.method_31548().field_7547.replaceAll(stack -> stack.method_31574(ModItems.GUESS) ? class_1799.field_8037 : stack);
        BombAgentManager.addKillerAlly(agent.method_5667());

        // Every player from method_14571 gets the payload carrying this agent's UUID, not only the
        // agent.
        for (class_3222 viewer : agent.method_5682().method_3760().method_14571()) {
            ServerPlayNetworking.send(
                    viewer,
                    new BombObjectiveMetS2CPayload(agent.method_5667(), true)
            );
        }
    }
}
