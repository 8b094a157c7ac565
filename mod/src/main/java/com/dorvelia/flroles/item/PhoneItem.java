/*
 * Implements a phone item whose state lives only in each stack's data compound, under the keys
 * below. A phone becomes usable 30 s after it is stamped with an acquisition time, or once a bomb
 * ready time has passed. Using it flips the open flag. Opening it as an AGENT starts a call tied
 * to a picked role id, and opening it as a BOMB_AGENT starts a bomb call gated by
 * BombAgentManager. The per-tick handler reveals and assigns the call's role shortly before the
 * call ends, then closes the phone at the end; for bomb calls it asks BombAgentManager for a
 * target. Hanging up early cancels a call that has not been revealed yet.
 */
package com.dorvelia.flroles.item;

import com.dorvelia.flroles.BombAgentManager;
import com.dorvelia.flroles.FLRoles;
import com.dorvelia.flroles.network.PhoneCallStartS2CPayload;
import com.dorvelia.flroles.network.PhoneToggleS2CPayload;

import dev.doctor4t.wathe.api.Role;
import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.cca.GameWorldComponent;
import dev.doctor4t.wathe.client.gui.RoleAnnouncementTexts;
import dev.doctor4t.wathe.util.AnnounceWelcomePayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.agmas.harpymodloader.Harpymodloader;
import org.agmas.harpymodloader.config.HarpyModLoaderConfig;
import org.agmas.harpymodloader.events.ModdedRoleAssigned;

/**
 * One instance serves every phone stack, because all state is kept per stack. Times are wall-clock
 * milliseconds from System.currentTimeMillis, not game ticks.
 */
public class PhoneItem extends class_1792 {

    /**
     * Keys in the stack's data compound. resetState writes every one of them, so a key added here
     * is only reset if resetState also handles it.
     */
    private static final String OPEN_KEY = "Open";
    private static final String ACQUIRED_AT_KEY = "AcquiredAtMs";
    private static final String CALL_STARTED_AT_KEY = "CallStartedAtMs";
    private static final String CALL_ROLE_ID_KEY = "CallRoleId";
    private static final String CALL_COMPLETED_KEY = "CallCompleted";
    private static final String CALL_REVEALED_KEY = "CallRevealed";
    private static final String BOMB_CALL_READY_AT_KEY = "BombCallReadyAtMs";
    private static final String BOMB_CALL_ACTIVE_KEY = "BombCallActive";
    private static final String BOMB_AGENT_MODE_KEY = "BombAgentMode";
    /**
     * Wait after the acquisition stamp before a non-bomb phone can be used: a phone stamped at
     * 1_000_000 ms is ready from 1_030_000 ms.
     */
    private static final long OPEN_DELAY_MS = 30_000L;
    /**
     * getCallDurationMs returns 12 s for BOMB_AGENT ids and for missing or other ids, and 7 s for
     * DEATH_AGENT. A bomb call is measured against the 6 s value instead, both on hang-up and in
     * the tick check.
     */
    private static final long DEFAULT_CALL_DURATION_MS = 12_000L;
    private static final long DEATH_AGENT_CALL_DURATION_MS = 7_000L;
    private static final long BOMB_CALL_DURATION_MS = 6_000L;
    /**
     * How long before a call ends its role is revealed.
     * With a 12 s call, the reveal lands 12_000 - 4_000 = 8_000 ms after the call starts.
     */
    private static final long REVEAL_BEFORE_END_MS = 4_000L;

    public PhoneItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.flroles.phone.tooltip").method_27692(class_124.field_1063));
    }

    public static boolean isOpen(class_1799 stack) {
        class_9279 nbt = stack.method_57824(class_9334.field_49628);
        // A stack with no data compound counts as closed.
        if (nbt == null) return false;
        return nbt.method_57461().method_10577(OPEN_KEY);
    }

    public static void setOpen(class_1799 stack, boolean open) {
        // Read-modify-write: start from the stack's current compound, or an empty one if there is
        // none, set the key, and store the compound back on the stack. Every setter in this class
        // follows this pattern, so keys already present are written back with it.
        class_9279 existing = stack.method_57824(class_9334.field_49628);
        class_2487 data = existing != null ? existing.method_57461() : new class_2487();
        data.method_10556(OPEN_KEY, open);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
    }

    private static long getAcquiredAt(class_1799 stack) {
        class_9279 nbt = stack.method_57824(class_9334.field_49628);
        // No data means no stamp. The value 0 doubles as never acquired and makes isReadyToOpen
        // return false.
        if (nbt == null) return 0L;
        return nbt.method_57461().method_10537(ACQUIRED_AT_KEY);
    }

    private static void setAcquiredAt(class_1799 stack, long acquiredAtMs) {
        class_9279 existing = stack.method_57824(class_9334.field_49628);
        class_2487 data = existing != null ? existing.method_57461() : new class_2487();
        data.method_10544(ACQUIRED_AT_KEY, acquiredAtMs);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
    }

    /**
     * Checks in order. Bomb agent mode needs a positive bomb ready time that has passed. Otherwise
     * any positive bomb ready time decides alone. Otherwise a completed call blocks use, and
     * failing that the 30 s delay since acquisition applies. Example: in bomb agent mode with a
     * ready time of 0 the phone is never ready. Outside that mode, a ready time of 5_000 with now
     * at 6_000 is ready, even after a completed call.
     */
    public static boolean isReadyToOpen(class_1799 stack, long nowMs) {
        long bombReadyAt = getBombCallReadyAt(stack);
        if (isBombAgentMode(stack)) {
            return bombReadyAt > 0L && nowMs >= bombReadyAt;
        }
        if (bombReadyAt > 0L) {
            return nowMs >= bombReadyAt;
        }
        if (isCallCompleted(stack)) return false;
        long acquiredAt = getAcquiredAt(stack);
        if (acquiredAt == 0L) return false;
        return nowMs - acquiredAt >= OPEN_DELAY_MS;
    }

    /**
     * Stored as given. For isReadyToOpen, 0 means unset, and any positive value already in the
     * past makes the phone ready at once.
     */
    public static void setBombCallReadyAt(class_1799 stack, long readyAtMs) {
        class_9279 existing = stack.method_57824(class_9334.field_49628);
        class_2487 data = existing != null ? existing.method_57461() : new class_2487();
        data.method_10544(BOMB_CALL_READY_AT_KEY, readyAtMs);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
    }

    public static void setBombAgentMode(class_1799 stack, boolean enabled) {
        class_9279 existing = stack.method_57824(class_9334.field_49628);
        class_2487 data = existing != null ? existing.method_57461() : new class_2487();
        data.method_10556(BOMB_AGENT_MODE_KEY, enabled);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
    }

    /**
     * Returns the phone to a fresh state and restamps the acquisition time with the current time,
     * so the 30 s delay starts over. Bomb mode, the bomb ready time and the active bomb call are
     * all switched off.
     */
    public static void resetState(class_1799 stack) {
        class_9279 existing = stack.method_57824(class_9334.field_49628);
        class_2487 data = existing != null ? existing.method_57461() : new class_2487();
        data.method_10556(OPEN_KEY, false);
        data.method_10556(CALL_COMPLETED_KEY, false);
        data.method_10556(CALL_REVEALED_KEY, false);
        data.method_10544(CALL_STARTED_AT_KEY, 0L);
        data.method_10551(CALL_ROLE_ID_KEY);
        data.method_10544(BOMB_CALL_READY_AT_KEY, 0L);
        data.method_10556(BOMB_CALL_ACTIVE_KEY, false);
        data.method_10556(BOMB_AGENT_MODE_KEY, false);
        data.method_10544(ACQUIRED_AT_KEY, System.currentTimeMillis());
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
    }

    private static boolean isBombAgentMode(class_1799 stack) {
        class_9279 nbt = stack.method_57824(class_9334.field_49628);
        if (nbt == null) return false;
        return nbt.method_57461().method_10577(BOMB_AGENT_MODE_KEY);
    }

    private static long getBombCallReadyAt(class_1799 stack) {
        class_9279 nbt = stack.method_57824(class_9334.field_49628);
        if (nbt == null) return 0L;
        return nbt.method_57461().method_10537(BOMB_CALL_READY_AT_KEY);
    }

    private static void setBombCallActive(class_1799 stack, boolean active) {
        class_9279 existing = stack.method_57824(class_9334.field_49628);
        class_2487 data = existing != null ? existing.method_57461() : new class_2487();
        data.method_10556(BOMB_CALL_ACTIVE_KEY, active);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
    }

    /**
     * True while a bomb call is running. Hanging up then uses the 6 s length, and the tick
     * handler's bomb branch can finish the call.
     */
    private static boolean isBombCallActive(class_1799 stack) {
        class_9279 nbt = stack.method_57824(class_9334.field_49628);
        if (nbt == null) return false;
        return nbt.method_57461().method_10577(BOMB_CALL_ACTIVE_KEY);
    }

    /**
     * Set true only by the reveal step, and only for roles other than BOMB_AGENT. While it is true
     * and no bomb ready time is set, isReadyToOpen returns false.
     */
    public static boolean isCallCompleted(class_1799 stack) {
        class_9279 nbt = stack.method_57824(class_9334.field_49628);
        if (nbt == null) return false;
        return nbt.method_57461().method_10577(CALL_COMPLETED_KEY);
    }

    /**
     * Makes the reveal run once per call. clearCallState sets it back to false when the call ends
     * or is cut short.
     */
    private static boolean isCallRevealed(class_1799 stack) {
        class_9279 nbt = stack.method_57824(class_9334.field_49628);
        if (nbt == null) return false;
        return nbt.method_57461().method_10577(CALL_REVEALED_KEY);
    }

    private static void setCallCompleted(class_1799 stack, boolean completed) {
        class_9279 existing = stack.method_57824(class_9334.field_49628);
        class_2487 data = existing != null ? existing.method_57461() : new class_2487();
        data.method_10556(CALL_COMPLETED_KEY, completed);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
    }

    private static void setCallRevealed(class_1799 stack, boolean revealed) {
        class_9279 existing = stack.method_57824(class_9334.field_49628);
        class_2487 data = existing != null ? existing.method_57461() : new class_2487();
        data.method_10556(CALL_REVEALED_KEY, revealed);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
    }

    private static long getCallStartedAt(class_1799 stack) {
        // A value of 0 means no call is running; both the use handler and the tick handler test
        // for that.
        class_9279 nbt = stack.method_57824(class_9334.field_49628);
        if (nbt == null) return 0L;
        return nbt.method_57461().method_10537(CALL_STARTED_AT_KEY);
    }

    private static void setCallStartedAt(class_1799 stack, long startedAtMs) {
        class_9279 existing = stack.method_57824(class_9334.field_49628);
        class_2487 data = existing != null ? existing.method_57461() : new class_2487();
        data.method_10544(CALL_STARTED_AT_KEY, startedAtMs);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
    }

    /**
     * Empty when there is no compound or the stored string is missing or empty. Otherwise the
     * stored string is turned into an id with class_2960.method_60654.
     */
    public static Optional<class_2960> getCallRoleId(class_1799 stack) {
        class_9279 nbt = stack.method_57824(class_9334.field_49628);
        if (nbt == null) return Optional.empty();
        String id = nbt.method_57461().method_10558(CALL_ROLE_ID_KEY);
        if (id == null || id.isEmpty()) return Optional.empty();
        return Optional.of(class_2960.method_60654(id));
    }

    /**
     * Stores the id in its string form, which is the form getCallRoleId reads back.
     */
    public static void setCallRoleId(class_1799 stack, class_2960 roleId) {
        class_9279 existing = stack.method_57824(class_9334.field_49628);
        class_2487 data = existing != null ? existing.method_57461() : new class_2487();
        data.method_10582(CALL_ROLE_ID_KEY, roleId.toString());
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
    }

    /**
     * Only the start time and the revealed flag are cleared. The role id and completed flag stay.
     * This ends the running call only. CallCompleted and the bomb keys are left as they are, so
     * what isReadyToOpen allows next is unchanged.
     */
    private static void clearCallState(class_1799 stack) {
        class_9279 existing = stack.method_57824(class_9334.field_49628);
        class_2487 data = existing != null ? existing.method_57461() : new class_2487();
        data.method_10551(CALL_STARTED_AT_KEY);
        data.method_10556(CALL_REVEALED_KEY, false);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
    }

    /**
     * Candidates are whichever of BOMB_AGENT and DEATH_AGENT are enabled, and one is chosen by the
     * index that world.field_9229.method_43048 gives for the list size. With neither enabled, the
     * method falls back to BOMB_AGENT rather than failing.
     */
    public static class_2960 pickRoleIdForAgent(class_1937 world) {
        List<class_2960> candidates = new ArrayList<>();
        if (isRoleEnabled(FLRoles.BOMB_AGENT.identifier())) {
            candidates.add(FLRoles.BOMB_AGENT.identifier());
        }
        if (isRoleEnabled(FLRoles.DEATH_AGENT.identifier())) {
            candidates.add(FLRoles.DEATH_AGENT.identifier());
        }
        if (!candidates.isEmpty()) {
            return candidates.get(world.field_9229.method_43048(candidates.size()));
        }
        return FLRoles.BOMB_AGENT.identifier();
    }

    private static boolean isRoleEnabled(class_2960 roleId) {
        // A role counts as enabled unless the string form of its id is in the loader config's
        // disabled list.
        return !HarpyModLoaderConfig.HANDLER.instance().disabled.contains(roleId.toString());
    }

    /**
     * Linear scan of WatheRoles.ROLES that returns the first role with a matching identifier. When
     * none matches it returns empty, and the reveal step then skips the role assignment.
     */
    private static Optional<Role> findRole(class_2960 id) {
        for (Role role : WatheRoles.ROLES) {
            if (role.identifier().equals(id)) {
                return Optional.of(role);
            }
        }
        return Optional.empty();
    }

    /**
     * Stamps the acquisition time only once. A stack that already carries a nonzero stamp keeps
     * it, so the 30 s wait is not restarted.
     */
    @Override
    public void method_7860(class_1799 stack) {
        super.method_7860(stack);
        if (getAcquiredAt(stack) == 0L) {
            setAcquiredAt(stack, System.currentTimeMillis());
        }
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        long nowMs = System.currentTimeMillis();
        if (isReadyToOpen(stack, nowMs)) {
            if (!world.field_9236) {
                boolean newState = !isOpen(stack);
                setOpen(stack, newState);
                class_3222 serverPlayer = user instanceof class_3222 p ? p : null;
                if (serverPlayer != null) {
                    ServerPlayNetworking.send(serverPlayer, new PhoneToggleS2CPayload(newState));
                }
                if (newState) {
                    // A call that is already running (nonzero start time) is not restarted by
                    // reopening. The role check needs a class_3218 world to reach
                    // GameWorldComponent.
                    if (getCallStartedAt(stack) == 0L && world instanceof class_3218 serverWorld) {
                        GameWorldComponent gameWorld = GameWorldComponent.KEY.get(serverWorld);
                        if (gameWorld.isRole(user, FLRoles.AGENT)) {
                            // A role id left from an earlier call is reused, so a holder who hangs
                            // up and reopens gets the same role instead of a new pick.
                            class_2960 roleId = getCallRoleId(stack).orElseGet(() -> pickRoleIdForAgent(world));
                            setCallRoleId(stack, roleId);
                            setCallStartedAt(stack, nowMs);
                            if (serverPlayer != null) {
                                ServerPlayNetworking.send(serverPlayer, new PhoneCallStartS2CPayload(callSoundForRole(roleId)));
                            }
                        } else if (gameWorld.isRole(user, FLRoles.BOMB_AGENT)) {
                            // A bomb call starts only if none is active and BombAgentManager
                            // reports this player's call as ready. Otherwise the phone just opens,
                            // with no call.
                            if (serverPlayer != null && !isBombCallActive(stack) && BombAgentManager.isCallReady(serverPlayer, nowMs)) {
                                setBombCallActive(stack, true);
                                BombAgentManager.markCallStarted(serverPlayer);
                                setCallStartedAt(stack, nowMs);
                                ServerPlayNetworking.send(serverPlayer, new PhoneCallStartS2CPayload("flroles:phone_call_bomb_target"));
                            }
                        }
                    }
                } else {
                    long startedAt = getCallStartedAt(stack);
                    // A bomb call is measured against the 6 s length; any other call is measured
                    // against its role's length.
                    long durationMs = isBombCallActive(stack)
                            ? BOMB_CALL_DURATION_MS
                            : getCallDurationMs(getCallRoleId(stack));
                    // Only a call that is still running and not yet revealed is cancelled. After
                    // the reveal, closing leaves the start time, so the tick handler still ends
                    // the call. Example: a DEATH_AGENT call closed 2_000 ms in is cancelled. Once
                    // the tick handler has revealed it at 3_000 ms, closing no longer cancels it.
                    if (startedAt != 0L && nowMs - startedAt < durationMs && !isCallRevealed(stack)) {
                        clearCallState(stack);
                        // For a cancelled bomb call, the ready time is set to now, which keeps
                        // isReadyToOpen true so the phone can be reopened at once.
                        // BombAgentManager is then told of the cancel.
                        if (isBombCallActive(stack) && user instanceof class_3222 player) {
                            setBombCallActive(stack, false);
                            setCallStartedAt(stack, 0L);
                            setBombCallReadyAt(stack, nowMs);
                            BombAgentManager.markCallCancelled(player, nowMs);
                        }
                    }
                }
            } else {
                // Flips only the local open flag; no call state is touched here.
                setOpen(stack, !isOpen(stack));
            }
        }
        return class_1271.method_29237(stack, world.field_9236);
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        if (!world.field_9236 && entity instanceof class_3222 player) {
            long startedAt = getCallStartedAt(stack);
            if (startedAt != 0L) {
                long nowMs = System.currentTimeMillis();
                long durationMs = getCallDurationMs(getCallRoleId(stack));
                // The reveal point is the call length minus 4 s, floored at 0: a 12_000 ms call
                // reveals at 8_000 ms, and a 7_000 ms call at 3_000 ms.
                long revealAtMs = Math.max(0L, durationMs - REVEAL_BEFORE_END_MS);
                if (!isCallRevealed(stack) && nowMs - startedAt >= revealAtMs) {
                    // Nothing happens if the id is missing or names no known role. The revealed
                    // flag then stays false, and this check repeats on every later run of this
                    // method.
                    getCallRoleId(stack).flatMap(PhoneItem::findRole).ifPresent(role -> {
                        if (world instanceof class_3218 serverWorld) {
                            GameWorldComponent gameWorld = GameWorldComponent.KEY.get(serverWorld);
                            gameWorld.addRole(player, role);
                            ModdedRoleAssigned.EVENT.invoker().assignModdedRole(player, role);
                            // The index comes from the loader's generated announcement for the
                            // role. If that announcement is not in RoleAnnouncementTexts, the
                            // welcome payload is skipped, but the role is still added.
                            int index = RoleAnnouncementTexts.ROLE_ANNOUNCEMENT_TEXTS.indexOf(
                                    Harpymodloader.autogeneratedAnnouncements.get(role));
                            if (index >= 0) {
                                int totalPlayers = serverWorld.method_18456().size();
                                // The last argument is the count of other players: the size of
                                // serverWorld.method_18456() minus the holder, never below 0.
                                ServerPlayNetworking.send(player, new AnnounceWelcomePayload(index, 1, Math.max(0, totalPlayers - 1)));
                            }
                        }
                        // A BOMB_AGENT reveal leaves the call not completed, so isReadyToOpen
                        // keeps allowing use. Any other role marks it completed, which blocks
                        // reopening unless a bomb ready time is set.
                        if (role.equals(FLRoles.BOMB_AGENT)) {
                            setCallCompleted(stack, false);
                        } else {
                            setCallCompleted(stack, true);
                        }
                        setCallRevealed(stack, true);
                    });
                }
                // At the full length the phone is closed and the call is cleared. clearCallState
                // keeps the role id, so a later opening reuses it.
                if (nowMs - startedAt >= durationMs) {
                    setOpen(stack, false);
                    if (player instanceof class_3222 serverPlayer) {
                        ServerPlayNetworking.send(serverPlayer, new PhoneToggleS2CPayload(false));
                    }
                    clearCallState(stack);
                }
            }
            // With no role id stored, a bomb call is timed at 12 s in the block above. This check
            // ends it at 6 s first, zeroing the start time before the 8 s reveal point is reached.
            if (startedAt != 0L && isBombCallActive(stack)) {
                long nowMs = System.currentTimeMillis();
                if (nowMs - startedAt >= BOMB_CALL_DURATION_MS) {
                    setOpen(stack, false);
                    if (player instanceof class_3222 serverPlayer) {
                        ServerPlayNetworking.send(serverPlayer, new PhoneToggleS2CPayload(false));
                        setBombCallActive(stack, false);
                        setCallStartedAt(stack, 0L);
                        // A bomb call that runs its full 6 s is what gets a target assigned. A
                        // bomb call hung up early goes to markCallCancelled instead.
                        BombAgentManager.assignTarget((class_3218) world, serverPlayer);
                    }
                }
            }
        }
        super.method_7888(stack, world, entity, slot, selected);
    }

    /**
     * Ids other than BOMB_AGENT and DEATH_AGENT fall back to the bomb agent sound, matching the
     * fallback in pickRoleIdForAgent.
     */
    private static String callSoundForRole(class_2960 roleId) {
        if (roleId.equals(FLRoles.BOMB_AGENT.identifier())) {
            return "flroles:phone_call_bomb_agent";
        }
        if (roleId.equals(FLRoles.DEATH_AGENT.identifier())) {
            return "flroles:phone_call_death_agent";
        }
        return "flroles:phone_call_bomb_agent";
    }

    /**
     * An empty id, as in a bomb call started without a stored agent role id, gets the 12 s
     * default.
     */
    private static long getCallDurationMs(Optional<class_2960> roleId) {
        if (roleId.isPresent() && roleId.get().equals(FLRoles.BOMB_AGENT.identifier())) {
            return DEFAULT_CALL_DURATION_MS;
        }
        if (roleId.isPresent() && roleId.get().equals(FLRoles.DEATH_AGENT.identifier())) {
            return DEATH_AGENT_CALL_DURATION_MS;
        }
        return DEFAULT_CALL_DURATION_MS;
    }
}
