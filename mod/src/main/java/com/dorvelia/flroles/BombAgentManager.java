/*
 * Runs the server side of the bomb agent role: it schedules phone calls, hands out a bomb and a
 * random target, times a held placement, and finally detonates every planted bomb with smoke. All
 * state lives in static maps and sets keyed by player id, so every call reads and changes one
 * shared game state. A typical round is scheduleInitialCall, isCallReady, markCallStarted,
 * assignTarget, then repeated touchPlacement from use events while serverTick decides on each tick
 * whether the placement fails or completes. A completed placement either schedules the next call
 * or, on the third bomb, grants the trigger that leads to triggerBombs. State changes are mirrored
 * to clients through the S2C payloads sent here.
 */
package com.dorvelia.flroles;

import com.dorvelia.flroles.item.BombTriggerItem;
import com.dorvelia.flroles.item.PhoneItem;
import com.dorvelia.flroles.network.BombAgentTimerS2CPayload;
import com.dorvelia.flroles.network.BombBeepS2CPayload;
import com.dorvelia.flroles.network.BombObjectiveMetS2CPayload;
import com.dorvelia.flroles.network.BombObjectiveToastS2CPayload;
import com.dorvelia.flroles.network.BombPlacementS2CPayload;
import com.dorvelia.flroles.network.BombTargetS2CPayload;
import com.dorvelia.flroles.network.SmokeAreaS2CPayload;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * Организует механику Bomb Agent: назначение целей, таймеры, установку бомб и их эффекты.
 *
 * <p>Хранит серверные состояния, связанные с бомбами, телефоном, дымом и союзниками Killer.</p>
 */
public final class BombAgentManager {

    /**
     * Задержка до следующего вызова: 12 секунд.
     */
    private static final long CALL_DELAY_MS = 12_000;
    /**
     * Время непрерывной установки бомбы: 5 секунд.
     */
    private static final long PLACE_TIME_MS = 5_000;
    /**
     * Допустимый промежуток между событиями использования, после которого установка прерывается.
     */
    private static final long HOLD_GRACE_MS = 300;
    /**
     * Длительность дымовой завесы после взрыва всех бомб: 15 секунд.
     */
    private static final long SMOKE_DURATION_MS = 15_000;
    /**
     * Максимальная дистанция (в квадрате) между агентом и целью для начала/продолжения установки.
     */
    private static final double MAX_TARGET_DIST_SQ = 4.6225;
    /**
     * Максимально допустимое смещение агента (в квадрате) во время установки.
     */
    private static final double MOVE_EPSILON_SQ = 0.5;

    /**
     * Текущая цель установки/назначения для каждого агента.
     */
    private static final Map<UUID, UUID> CURRENT_TARGET = new HashMap<>();
    /**
     * Количество установленных бомб у каждого агента.
     */
    private static final Map<UUID, Integer> BOMBS_PLACED = new HashMap<>();
    /**
     * Время следующего доступного вызова телефона.
     */
    private static final Map<UUID, Long> NEXT_CALL_AT = new HashMap<>();
    /**
     * Игроки, на которых установлена активная бомба.
     */
    private static final Set<UUID> BOMBED_PLAYERS = new HashSet<>();
    /**
     * Активные зоны дыма по UUID цели.
     */
    private static final Map<UUID, SmokeInstance> SMOKE_UNTIL = new HashMap<>();
    /**
     * Активные процессы установки бомбы по UUID агента.
     */
    private static final Map<UUID, Placement> PLACEMENTS = new HashMap<>();
    /**
     * Агенты, у которых установка сейчас помечена активной.
     */
    private static final Set<UUID> PLACEMENT_ACTIVE = new HashSet<>();
    /**
     * Игроки, которые выступают союзниками Killer после взрыва бомб.
     */
    private static final Set<UUID> KILLER_ALLIES = new HashSet<>();

    /**
     * Private constructor; nothing in this class creates an instance, and every member is static.
     */
    private BombAgentManager() {
    }

    /**
     * Начинает обратный отсчёт первого вызова для агента.
     */
    public static void scheduleInitialCall(class_3222 agent, long nowMs) {
        // The server map and the phone stack get the same ready time, e.g. now 1000 gives 13000 in
        // both; only the map value decides readiness in isCallReady.
        NEXT_CALL_AT.put(agent.method_5667(), nowMs + CALL_DELAY_MS);
        updatePhoneReadyAt(agent, nowMs + CALL_DELAY_MS);
        // Bomb agent mode on the phone is switched on only here; no other method in this class
        // calls updatePhoneMode.
        updatePhoneMode(agent, true);
    }

    /**
     * Проверяет, готов ли телефон к вызову.
     */
    public static boolean isCallReady(class_3222 agent, long nowMs) {
        Long at = NEXT_CALL_AT.get(agent.method_5667());
        // True only when a time is stored, that time has passed and fewer than three bombs are
        // planted; after markCallStarted removes the entry this stays false even if the old time
        // had passed.
        return at != null && nowMs >= at && getBombsPlaced(agent) < 3;
    }

    /**
     * Сбрасывает серверное время следующего вызова при нажатии телефона.
     */
    public static void markCallStarted(class_3222 agent) {
        // Removing the entry and zeroing the phone keeps isCallReady false until scheduleNextCall
        // or markCallCancelled runs, so one call cannot start twice.
        NEXT_CALL_AT.remove(agent.method_5667());
        // Writes 0 as the phone's ready time, the same value assignTarget writes once a target is
        // set.
        updatePhoneReadyAt(agent, 0L);
    }

    /**
     * Makes the call ready again at once when the agent hangs up before it has run its length.
     */
    public static void markCallCancelled(class_3222 agent, long nowMs) {
        // Stores the current time rather than a future one, so isCallReady is true on the next
        // check as long as fewer than three bombs are planted; the phone stack is not updated
        // here.
        NEXT_CALL_AT.put(agent.method_5667(), nowMs);
    }

    /**
     * Планирует следующий вызов через 12 секунд, если установлено меньше трёх бомб.
     */
    public static void scheduleNextCall(class_3222 agent, long nowMs) {
        // With three or more bombs planted no call time is stored, so isCallReady stays false from
        // then on.
        if (getBombsPlaced(agent) >= 3) {
            return;
        }
        // Example: a placement completing at 50000 makes the next call ready at 62000.
        NEXT_CALL_AT.put(agent.method_5667(), nowMs + CALL_DELAY_MS);
        updatePhoneReadyAt(agent, nowMs + CALL_DELAY_MS);
    }

    /**
     * Выбирает случайную живую, не наблюдающую и ещё не заминированную цель.
     *
     * <p>Если целей нет и установлено меньше трёх бомб, засчитывает задачу выполненной и выдаёт триггер.</p>
     */
    public static void assignTarget(class_3218 world, class_3222 agent) {
        // pickTarget skips the agent, players for whom method_5805 is false or method_7325 is
        // true, and anyone already bombed.
        UUID target = pickTarget(world, agent);
        if (target == null) {
            int placed = getBombsPlaced(agent);
            // This branch only runs while the objective is still open; at three or more bombs
            // nothing is granted or announced again.
            if (placed < 3) {
                // The count is forced to exactly 3, which also makes scheduleNextCall and
                // isCallReady offer no more calls.
                BOMBS_PLACED.put(agent.method_5667(), 3);
                giveTrigger(agent);
                ServerPlayNetworking.send(agent, new BombObjectiveToastS2CPayload(FLRoles.BOMB_AGENT.identifier().toString()));
                // Every online player is told the objective is met for this agent, matching what
                // tickPlacements sends on the third planted bomb.
                for (class_3222 viewer : agent.method_5682().method_3760().method_14571()) {
                    ServerPlayNetworking.send(viewer, new BombObjectiveMetS2CPayload(agent.method_5667(), true));
                }
            }
            return;
        }
        // Storing the target lets tickBombedCleanup drop it and schedule a new call if that player
        // dies or leaves before the bomb is planted.
        CURRENT_TARGET.put(agent.method_5667(), target);
        ServerPlayNetworking.send(agent, new BombTargetS2CPayload(target, true));
        giveBomb(agent);
        // The phone's ready time is zeroed because the call led to a target; the next time is set
        // only by scheduleNextCall.
        updatePhoneReadyAt(agent, 0L);
    }

    /**
     * Returns null when the agent has no target, including after a completed placement or
     * resetPlayer.
     */
    public static UUID getCurrentTarget(class_3222 agent) {
        return CURRENT_TARGET.get(agent.method_5667());
    }

    public static void clearCurrentTarget(class_3222 agent) {
        CURRENT_TARGET.remove(agent.method_5667());
        // The false flag tells the agent's client that the target is cleared.
        ServerPlayNetworking.send(agent, new BombTargetS2CPayload(new UUID(0L, 0L), false));
    }

    /**
     * Missing entries count as zero, so an agent that never planted a bomb or was reset reads 0.
     */
    public static int getBombsPlaced(class_3222 agent) {
        return BOMBS_PLACED.getOrDefault(agent.method_5667(), 0);
    }

    /**
     * Same lookup by raw id, for callers that have no player object.
     */
    public static int getBombsPlaced(UUID agentId) {
        return BOMBS_PLACED.getOrDefault(agentId, 0);
    }

    /**
     * Nothing here caps the count; the limit of three is read in isCallReady, scheduleNextCall,
     * assignTarget and tickPlacements.
     */
    public static void incrementBombsPlaced(class_3222 agent) {
        BOMBS_PLACED.put(agent.method_5667(), getBombsPlaced(agent) + 1);
    }

    public static boolean isBombed(UUID playerId) {
        return BOMBED_PLAYERS.contains(playerId);
    }

    /**
     * The set is shared by all agents, so triggerBombs counts bombed players no matter which agent
     * planted each bomb.
     */
    public static int getBombedCount() {
        return BOMBED_PLAYERS.size();
    }

    public static boolean isKillerAlly(UUID playerId) {
        return KILLER_ALLIES.contains(playerId);
    }

    public static void addKillerAlly(UUID playerId) {
        KILLER_ALLIES.add(playerId);
    }

    public static void removeKillerAlly(UUID playerId) {
        KILLER_ALLIES.remove(playerId);
    }

    /**
     * Read-only view over the live set: callers see later additions and removals but cannot change
     * it.
     */
    public static Collection<UUID> getKillerAllies() {
        return Collections.unmodifiableSet(KILLER_ALLIES);
    }

    /**
     * Полностью чистит серверные состояния Bomb Agent для игрока.
     */
    public static void resetPlayer(class_3222 player) {
        // Clears every per-player entry in one place; smoke entries are keyed by target and are
        // left to expire in tickSmoke.
        UUID id = player.method_5667();
        CURRENT_TARGET.remove(id);
        BOMBS_PLACED.remove(id);
        NEXT_CALL_AT.remove(id);
        PLACEMENTS.remove(id);
        PLACEMENT_ACTIVE.remove(id);
        KILLER_ALLIES.remove(id);
        // Three payloads reset the client's target, placement and agent timer state whatever they
        // were before.
        ServerPlayNetworking.send(player, new BombTargetS2CPayload(new UUID(0L, 0L), false));
        ServerPlayNetworking.send(player, new BombPlacementS2CPayload(false, 0L, 0L));
        ServerPlayNetworking.send(player, new BombAgentTimerS2CPayload(false));
        // The beep stop is only sent if the player was actually bombed, using the boolean that
        // Set.remove returns.
        if (BOMBED_PLAYERS.remove(id)) {
            ServerPlayNetworking.send(player, new BombBeepS2CPayload(false));
        }
    }

    /**
     * Adding a player twice keeps one set entry but sends the beep start payload again.
     */
    public static void addBombed(class_3222 target) {
        BOMBED_PLAYERS.add(target.method_5667());
        ServerPlayNetworking.send(target, new BombBeepS2CPayload(true));
    }

    public static void removeBombed(class_3222 target) {
        // Same remove-and-check pattern as resetPlayer, so a player who was never bombed gets no
        // payload.
        if (BOMBED_PLAYERS.remove(target.method_5667())) {
            ServerPlayNetworking.send(target, new BombBeepS2CPayload(false));
        }
    }

    /**
     * Запускает установку бомбы агентом на выбранную цель.
     *
     * <p>Запоминает позицию агента и руку, чтобы {@code serverTick} мог прервать установку,
     * если агент сдвинулся.</p>
     */
    public static void startPlacement(class_3222 agent, class_1657 target, class_1268 hand) {
        // Wall-clock milliseconds, the same clock serverTick compares against; start and last use
        // are equal at first.
        long nowMs = System.currentTimeMillis();
        // The saved agent position is the reference for the move check in tickPlacements, and the
        // hand decides which stack loses one item on completion.
        PLACEMENTS.put(agent.method_5667(), new Placement(target.method_5667(), agent.method_19538(), nowMs, nowMs, hand));
        // Marking active is required, because tickPlacements drops any placement whose agent is
        // missing from PLACEMENT_ACTIVE.
        PLACEMENT_ACTIVE.add(agent.method_5667());
        ServerPlayNetworking.send(agent, new BombPlacementS2CPayload(true, nowMs, PLACE_TIME_MS));
    }

    public static boolean canStartPlacement(class_3222 agent, class_1657 target) {
        // Both players must be present and pass method_5805 before distance is even looked at.
        if (agent == null || target == null || !agent.method_5805() || !target.method_5805()) {
            return false;
        }
        // Squared distance against 4.6225, which is 2.15 squared: a target 2.0 away gives 4.0 and
        // passes, one 2.2 away gives 4.84 and fails.
        return agent.method_5858(target) <= MAX_TARGET_DIST_SQ;
    }

    /**
     * Продлевает прогресс установки, пока событие использования приходит с тем же target/hand.
     */
    public static void touchPlacement(class_3222 agent, class_1657 target, class_1268 hand) {
        long nowMs = System.currentTimeMillis();
        Placement existing = PLACEMENTS.get(agent.method_5667());
        // No placement yet, so the first use event starts one.
        if (existing == null) {
            startPlacement(agent, target, hand);
            return;
        }
        // Switching target or hand restarts from zero, so progress is never carried over to
        // another player or the other hand.
        if (!existing.targetId.equals(target.method_5667()) || existing.hand != hand) {
            cancelPlacement(agent);
            startPlacement(agent, target, hand);
            return;
        }
        // Records are immutable, so the entry is replaced, keeping the original start time and
        // position and refreshing only the last use time that the 300 ms grace check reads.
        PLACEMENTS.put(agent.method_5667(), new Placement(existing.targetId, existing.agentPos, existing.startedAtMs, nowMs, existing.hand));
    }

    /**
     * Отменяет активную установку бомбы.
     */
    public static void cancelPlacement(class_3222 agent) {
        // Unlike the removals in tickPlacements, this always tells the client to stop, even when
        // nothing was in progress.
        PLACEMENTS.remove(agent.method_5667());
        PLACEMENT_ACTIVE.remove(agent.method_5667());
        ServerPlayNetworking.send(agent, new BombPlacementS2CPayload(false, 0L, 0L));
    }

    /**
     * Only toggles the flag; clearing it makes the next tickPlacements drop the stored placement.
     */
    public static void setPlacementActive(class_3222 agent, boolean active) {
        if (active) {
            PLACEMENT_ACTIVE.add(agent.method_5667());
        } else {
            PLACEMENT_ACTIVE.remove(agent.method_5667());
        }
    }

    /**
     * Empty Optional when no placement is stored for the agent.
     */
    public static Optional<Placement> getPlacement(class_3222 agent) {
        return Optional.ofNullable(PLACEMENTS.get(agent.method_5667()));
    }

    /**
     * Активирует все бомбы сразу, если заминировано не меньше трёх игроков: цели получают
     * дымовую зону на 15 секунд, метки бомб с них снимаются, агент становится союзником Killer.
     */
    public static void triggerBombs(class_3218 world, class_3222 agent) {
        // Fewer than three bombed players makes this a no-op: no smoke, no ally status, and the
        // marks stay in place.
        if (getBombedCount() < 3) {
            return;
        }
        // Iterates a copy because removeBombed deletes from BOMBED_PLAYERS inside the loop, which
        // would otherwise throw ConcurrentModificationException.
        for (UUID targetId : new ArrayList<>(BOMBED_PLAYERS)) {
            // Bombed players who are not online are skipped and keep their mark here;
            // tickBombedCleanup removes such ids later.
            class_3222 target = world.method_8503().method_3760().method_14602(targetId);
            if (target != null) {
                class_243 smokePos = target.method_19538();
                long nowMs = System.currentTimeMillis();
                // Smoke starts at the target's current position and lasts 15000 ms, e.g. now 40000
                // gives until 55000; a new smoke on the same target replaces the old entry.
                SMOKE_UNTIL.put(targetId, new SmokeInstance(smokePos, nowMs, nowMs + SMOKE_DURATION_MS));
                // Every online player receives the smoke area together with its start and end
                // times.
                for (class_3222 viewer : world.method_8503().method_3760().method_14571()) {
                    ServerPlayNetworking.send(viewer, new SmokeAreaS2CPayload(smokePos.field_1352, smokePos.field_1351, smokePos.field_1350, nowMs, nowMs + SMOKE_DURATION_MS));
                }
                // 320 particles are spawned centred 1.0 above the target position with a spread of
                // 1.2 on each axis.
                world.method_14199(ModParticles.WHITE_SMOKE, smokePos.field_1352, smokePos.field_1351 + 1.0, smokePos.field_1350, 320, 1.2, 1.2, 1.2, 0.0);
                world.method_43128(null, smokePos.field_1352, smokePos.field_1351, smokePos.field_1350, ModSounds.SMOKE_BOMB, class_3419.field_15248, 1.0F, 1.0F);
                removeBombed(target);
            }
        }
        // The agent becomes an ally even if some bombed players were offline and got no smoke.
        KILLER_ALLIES.add(agent.method_5667());
        ServerPlayNetworking.send(agent, new BombAgentTimerS2CPayload(true));
    }

    /**
     * Серверный тик менеджера: прогресс установки, очистка целей/бомб и дыма.
     */
    public static void serverTick(MinecraftServer server) {
        // One time value is taken per tick and shared by the placement and smoke steps.
        long nowMs = System.currentTimeMillis();
        // The steps are called once per world; since they read global maps and look players up
        // across the server, each entry is checked once for each world.
        for (class_3218 world : server.method_3738()) {
            tickPlacements(world, nowMs);
            tickBombedCleanup(world);
            tickSmoke(world, nowMs);
        }
    }

    /**
     * Each placement passes through ordered checks; the first failing one removes it and, except
     * for an offline agent, tells the agent's client to stop. Completion is checked last, so a
     * bomb is planted only if every cancel check passed on that tick.
     */
    private static void tickPlacements(class_3218 world, long nowMs) {
        Iterator<Map.Entry<UUID, Placement>> it = PLACEMENTS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Placement> entry = it.next();
            UUID agentId = entry.getKey();
            // An offline agent cannot receive a payload, so the entry is removed without one.
            class_3222 agent = world.method_8503().method_3760().method_14602(agentId);
            if (agent == null) {
                PLACEMENT_ACTIVE.remove(agentId);
                it.remove();
                continue;
            }
            Placement p = entry.getValue();
            // The target is searched in every world, so a target found in another world still
            // counts; the distance check then decides.
            class_1657 target = findPlayerByUuid(world.method_8503(), p.targetId);
            if (target == null) {
                PLACEMENT_ACTIVE.remove(agentId);
                ServerPlayNetworking.send(agent, new BombPlacementS2CPayload(false, 0L, 0L));
                it.remove();
                continue;
            }

            if (!agent.method_5805() || !target.method_5805()) {
                PLACEMENT_ACTIVE.remove(agentId);
                ServerPlayNetworking.send(agent, new BombPlacementS2CPayload(false, 0L, 0L));
                it.remove();
                continue;
            }
            // Same 2.15 reach as canStartPlacement, rechecked on every tick of the hold.
            if (agent.method_5858(target) > MAX_TARGET_DIST_SQ) {
                PLACEMENT_ACTIVE.remove(agentId);
                ServerPlayNetworking.send(agent, new BombPlacementS2CPayload(false, 0L, 0L));
                it.remove();
                continue;
            }
            // PLACEMENT_ACTIVE is not cleared here because the agent is already absent from it,
            // after setPlacementActive(false) for example.
            if (!PLACEMENT_ACTIVE.contains(agent.method_5667())) {
                ServerPlayNetworking.send(agent, new BombPlacementS2CPayload(false, 0L, 0L));
                it.remove();
                continue;
            }
            // Use events must keep arriving: last use at 10000 and now 10301 is more than 300 ms,
            // so the hold counts as released.
            if (nowMs - p.lastUseAtMs > HOLD_GRACE_MS) {
                PLACEMENT_ACTIVE.remove(agentId);
                ServerPlayNetworking.send(agent, new BombPlacementS2CPayload(false, 0L, 0L));
                it.remove();
                continue;
            }
            // A squared move above 0.5, about 0.707 in straight distance from the saved position,
            // cancels the placement.
            if (agent.method_19538().method_1025(p.agentPos) > MOVE_EPSILON_SQ) {
                PLACEMENT_ACTIVE.remove(agentId);
                ServerPlayNetworking.send(agent, new BombPlacementS2CPayload(false, 0L, 0L));
                it.remove();
                continue;
            }

            // After 5000 ms of holding, e.g. started at 20000 and checked at 25000, the bomb is
            // planted.
            if (nowMs - p.startedAtMs >= PLACE_TIME_MS) {
                // Only a target that is a class_3222 gets the bombed mark; the agent's count rises
                // either way.
                if (target instanceof class_3222 serverTarget) {
                    addBombed(serverTarget);
                }
                incrementBombsPlaced(agent);
                clearCurrentTarget(agent);
                // One item is taken from the hand recorded at start: field_5810 uses the stack
                // from method_6079, any other hand the one from method_6047.
                if (p.hand == class_1268.field_5810) {
                    agent.method_6079().method_7934(1);
                } else {
                    agent.method_6047().method_7934(1);
                }
                agent.method_17356(class_3417.field_14919, class_3419.field_15248, 1.0F, 1.0F);
                // Below three the next call is scheduled; exactly three grants the trigger and
                // announces the objective; a count above three gets neither.
                if (getBombsPlaced(agent) < 3) {
                    scheduleNextCall(agent, nowMs);
                } else if (getBombsPlaced(agent) == 3) {
                    giveTrigger(agent);
                    ServerPlayNetworking.send(agent, new BombObjectiveToastS2CPayload(FLRoles.BOMB_AGENT.identifier().toString()));
                    for (class_3222 viewer : agent.method_5682().method_3760().method_14571()) {
                        ServerPlayNetworking.send(viewer, new BombObjectiveMetS2CPayload(agent.method_5667(), true));
                    }
                }
                // A finished placement is cleared like a cancel, so the client stops its placement
                // display.
                PLACEMENT_ACTIVE.remove(agentId);
                ServerPlayNetworking.send(agent, new BombPlacementS2CPayload(false, 0L, 0L));
                it.remove();
            }
        }
    }

    /**
     * Two passes: targets that left or died are dropped with a new call scheduled, then bombed
     * marks of players who are offline or fail method_5805 are removed.
     */
    private static void tickBombedCleanup(class_3218 world) {
        long nowMs = System.currentTimeMillis();
        // Iterates a copy because clearCurrentTarget removes from CURRENT_TARGET during the loop.
        for (Map.Entry<UUID, UUID> entry : new HashMap<>(CURRENT_TARGET).entrySet()) {
            UUID agentId = entry.getKey();
            UUID targetId = entry.getValue();
            class_3222 agent = world.method_8503().method_3760().method_14602(agentId);
            class_1657 target = findPlayerByUuid(world.method_8503(), targetId);
            // For an offline agent the target is dropped with no payload and no new call.
            if (agent == null) {
                CURRENT_TARGET.remove(agentId);
                continue;
            }
            // A dead or missing target makes the agent wait a fresh 12 seconds for the next call,
            // unless three bombs are already planted.
            if (target == null || !target.method_5805()) {
                clearCurrentTarget(agent);
                scheduleNextCall(agent, nowMs);
            }
        }
        Iterator<UUID> it = BOMBED_PLAYERS.iterator();
        while (it.hasNext()) {
            UUID id = it.next();
            class_3222 player = world.method_8503().method_3760().method_14602(id);
            // An offline player just loses the mark; one who is online but fails method_5805 also
            // gets the beep stop payload.
            if (player == null || !player.method_5805()) {
                if (player != null) {
                    ServerPlayNetworking.send(player, new BombBeepS2CPayload(false));
                }
                it.remove();
            }
        }
    }

    /**
     * Only drops expired entries and sends nothing; clients already got the end time in
     * SmokeAreaS2CPayload.
     */
    private static void tickSmoke(class_3218 world, long nowMs) {
        Iterator<Map.Entry<UUID, SmokeInstance>> it = SMOKE_UNTIL.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, SmokeInstance> entry = it.next();
            SmokeInstance smoke = entry.getValue();
            // With >= a smoke whose end time equals the current time is already removed.
            if (nowMs >= smoke.untilMs) {
                it.remove();
            }
        }
    }

    /**
     * Builds candidates from every online player and picks one at random using the world's
     * field_9229; returns null on an empty list, which assignTarget treats as the objective being
     * met.
     */
    private static UUID pickTarget(class_3218 world, class_3222 agent) {
        List<class_3222> candidates = new ArrayList<>();
        for (class_3222 player : world.method_8503().method_3760().method_14571()) {
            if (player.method_5667().equals(agent.method_5667()) || !player.method_5805() || player.method_7325() || isBombed(player.method_5667())) {
                continue;
            }
            candidates.add(player);
        }
        if (candidates.isEmpty()) {
            return null;
        }
        return candidates.get(world.field_9229.method_43048(candidates.size())).method_5667();
    }

    /**
     * Returns the first match found across the server's worlds, or null when no world has the id.
     */
    private static class_1657 findPlayerByUuid(MinecraftServer server, UUID uuid) {
        for (class_3218 world : server.method_3738()) {
            class_1657 player = world.method_18470(uuid);
            if (player != null) {
                return player;
            }
        }
        return null;
    }

    private static void giveBomb(class_3222 agent) {
        agent.method_7270(ModItems.STICKY_BOMB.method_7854());
    }

    private static void giveTrigger(class_3222 agent) {
        class_1799 stack = ModItems.BOMB_TRIGGER.method_7854();
        // The trigger is stamped ready 1500 ms after it is given, e.g. given at 30000, ready at
        // 31500.
        BombTriggerItem.setTriggerReadyAt(stack, System.currentTimeMillis() + 1500);
        agent.method_7270(stack);
    }

    /**
     * Only the first phone found in field_7547 is updated; with no phone nothing changes, while
     * NEXT_CALL_AT still drives readiness.
     */
    private static void updatePhoneReadyAt(class_3222 agent, long readyAtMs) {
        for (class_1799 stack : agent.method_31548().field_7547) {
            if (stack.method_31574(ModItems.PHONE)) {
                PhoneItem.setBombCallReadyAt(stack, readyAtMs);
                return;
            }
        }
    }

    private static void updatePhoneMode(class_3222 agent, boolean enabled) {
        for (class_1799 stack : agent.method_31548().field_7547) {
            if (stack.method_31574(ModItems.PHONE)) {
                PhoneItem.setBombAgentMode(stack, enabled);
                return;
            }
        }
    }

    /**
     * One placement's target, agent start position, start time, last use time and hand;
     * touchPlacement replaces it to refresh the last use.
     */
    private record Placement(UUID targetId, class_243 agentPos, long startedAtMs, long lastUseAtMs, class_1268 hand) {
    }

    /**
     * pos and startMs are stored, but only untilMs is read here, by tickSmoke.
     */
    private record SmokeInstance(class_243 pos, long startMs, long untilMs) {
    }
}
