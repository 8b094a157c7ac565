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
import org.agmas.harpymodloader.events.ModdedRoleAssigned;

public class PhoneItem extends class_1792 {
    /**
     * These keys live in the stack's custom data component. Every timestamp is wall-clock
     * milliseconds from System.currentTimeMillis, not game ticks, and 0 (or an absent key) means
     * "not set".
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
     * A newly acquired phone cannot be opened until this long after AcquiredAtMs. For example,
     * acquired at 1_000_000 ms means openable from 1_030_000 ms.
     */
    private static final long OPEN_DELAY_MS = 30_000L;
    private static final long DEFAULT_CALL_DURATION_MS = 12_000L;
    private static final long BOMB_CALL_DURATION_MS = 6_000L;
    /**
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
        var nbt = stack.method_57824(class_9334.field_49628);
        if (nbt == null) {
            return false;
        }
        return nbt.method_57461().method_10577(OPEN_KEY);
    }

    /**
     * Every setter follows the same pattern: read the current tag, change one key, and store it
     * back as a new component, so the other keys carry over.
     */
    public static void setOpen(class_1799 stack, boolean open) {
        var nbt = stack.method_57824(class_9334.field_49628);
        var tag = nbt != null ? nbt.method_57461() : new class_2487();
        tag.method_10556(OPEN_KEY, open);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    private static long getAcquiredAt(class_1799 stack) {
        var nbt = stack.method_57824(class_9334.field_49628);
        if (nbt == null) {
            return 0L;
        }
        return nbt.method_57461().method_10537(ACQUIRED_AT_KEY);
    }

    private static void setAcquiredAt(class_1799 stack, long acquiredAtMs) {
        var nbt = stack.method_57824(class_9334.field_49628);
        var tag = nbt != null ? nbt.method_57461() : new class_2487();
        tag.method_10544(ACQUIRED_AT_KEY, acquiredAtMs);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    /**
     * In bomb agent mode, only a set and reached BombCallReadyAtMs opens the phone. Outside that
     * mode, a nonzero BombCallReadyAtMs takes precedence over the completed flag and the 30 s
     * acquisition delay. Otherwise a completed call or a missing acquisition stamp keeps the phone
     * shut.
     */
    public static boolean isReadyToOpen(class_1799 stack, long nowMs) {
        long bombReadyAt = getBombCallReadyAt(stack);
        if (isBombAgentMode(stack)) {
            return bombReadyAt > 0L && nowMs >= bombReadyAt;
        }
        if (bombReadyAt > 0L) {
            return nowMs >= bombReadyAt;
        }
        if (isCallCompleted(stack)) {
            return false;
        }
        long acquiredAt = getAcquiredAt(stack);
        if (acquiredAt == 0L) {
            return false;
        }
        return (nowMs - acquiredAt) >= OPEN_DELAY_MS;
    }

    public static void setBombCallReadyAt(class_1799 stack, long readyAtMs) {
        var nbt = stack.method_57824(class_9334.field_49628);
        var tag = nbt != null ? nbt.method_57461() : new class_2487();
        tag.method_10544(BOMB_CALL_READY_AT_KEY, readyAtMs);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    public static void setBombAgentMode(class_1799 stack, boolean enabled) {
        var nbt = stack.method_57824(class_9334.field_49628);
        var tag = nbt != null ? nbt.method_57461() : new class_2487();
        tag.method_10556(BOMB_AGENT_MODE_KEY, enabled);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    /**
     * Returns the phone to a fresh state and restarts the 30 s open delay from now. The role id
     * key is removed rather than blanked.
     */
    public static void resetState(class_1799 stack) {
        var nbt = stack.method_57824(class_9334.field_49628);
        var tag = nbt != null ? nbt.method_57461() : new class_2487();
        tag.method_10556(OPEN_KEY, false);
        tag.method_10556(CALL_COMPLETED_KEY, false);
        tag.method_10556(CALL_REVEALED_KEY, false);
        tag.method_10544(CALL_STARTED_AT_KEY, 0L);
        tag.method_10551(CALL_ROLE_ID_KEY);
        tag.method_10544(BOMB_CALL_READY_AT_KEY, 0L);
        tag.method_10556(BOMB_CALL_ACTIVE_KEY, false);
        tag.method_10556(BOMB_AGENT_MODE_KEY, false);
        tag.method_10544(ACQUIRED_AT_KEY, System.currentTimeMillis());
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    private static boolean isBombAgentMode(class_1799 stack) {
        var nbt = stack.method_57824(class_9334.field_49628);
        if (nbt == null) {
            return false;
        }
        return nbt.method_57461().method_10577(BOMB_AGENT_MODE_KEY);
    }

    private static long getBombCallReadyAt(class_1799 stack) {
        var nbt = stack.method_57824(class_9334.field_49628);
        if (nbt == null) {
            return 0L;
        }
        return nbt.method_57461().method_10537(BOMB_CALL_READY_AT_KEY);
    }

    private static void setBombCallActive(class_1799 stack, boolean active) {
        var nbt = stack.method_57824(class_9334.field_49628);
        var tag = nbt != null ? nbt.method_57461() : new class_2487();
        tag.method_10556(BOMB_CALL_ACTIVE_KEY, active);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    private static boolean isBombCallActive(class_1799 stack) {
        var nbt = stack.method_57824(class_9334.field_49628);
        if (nbt == null) {
            return false;
        }
        return nbt.method_57461().method_10577(BOMB_CALL_ACTIVE_KEY);
    }

    public static boolean isCallCompleted(class_1799 stack) {
        var nbt = stack.method_57824(class_9334.field_49628);
        if (nbt == null) {
            return false;
        }
        return nbt.method_57461().method_10577(CALL_COMPLETED_KEY);
    }

    private static boolean isCallRevealed(class_1799 stack) {
        var nbt = stack.method_57824(class_9334.field_49628);
        if (nbt == null) {
            return false;
        }
        return nbt.method_57461().method_10577(CALL_REVEALED_KEY);
    }

    private static void setCallCompleted(class_1799 stack, boolean completed) {
        var nbt = stack.method_57824(class_9334.field_49628);
        var tag = nbt != null ? nbt.method_57461() : new class_2487();
        tag.method_10556(CALL_COMPLETED_KEY, completed);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    private static void setCallRevealed(class_1799 stack, boolean revealed) {
        var nbt = stack.method_57824(class_9334.field_49628);
        var tag = nbt != null ? nbt.method_57461() : new class_2487();
        tag.method_10556(CALL_REVEALED_KEY, revealed);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    private static long getCallStartedAt(class_1799 stack) {
        var nbt = stack.method_57824(class_9334.field_49628);
        if (nbt == null) {
            return 0L;
        }
        return nbt.method_57461().method_10537(CALL_STARTED_AT_KEY);
    }

    private static void setCallStartedAt(class_1799 stack, long startedAtMs) {
        var nbt = stack.method_57824(class_9334.field_49628);
        var tag = nbt != null ? nbt.method_57461() : new class_2487();
        tag.method_10544(CALL_STARTED_AT_KEY, startedAtMs);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    /**
     * An absent or empty stored id yields an empty Optional, so callers never parse an empty
     * identifier.
     */
    private static Optional<class_2960> getCallRoleId(class_1799 stack) {
        var nbt = stack.method_57824(class_9334.field_49628);
        if (nbt == null) {
            return Optional.empty();
        }
        String id = nbt.method_57461().method_10558(CALL_ROLE_ID_KEY);
        if (id == null || id.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(class_2960.method_60654(id));
    }

    private static void setCallRoleId(class_1799 stack, class_2960 roleId) {
        var nbt = stack.method_57824(class_9334.field_49628);
        var tag = nbt != null ? nbt.method_57461() : new class_2487();
        tag.method_10582(CALL_ROLE_ID_KEY, roleId.toString());
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    /**
     * This ends the running call only. CallCompleted and the bomb keys are left as they are, so
     * what isReadyToOpen allows next is unchanged.
     */
    private static void clearCallState(class_1799 stack) {
        var nbt = stack.method_57824(class_9334.field_49628);
        var tag = nbt != null ? nbt.method_57461() : new class_2487();
        tag.method_10551(CALL_STARTED_AT_KEY);
        tag.method_10551(CALL_ROLE_ID_KEY);
        tag.method_10556(CALL_REVEALED_KEY, false);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    /**
     * Picks one pool entry uniformly at random with the world's random source. Each entry's chance
     * is its count over the pool size.
     */
    private static class_2960 pickRoleIdForAgent(class_1937 world) {
        List<class_2960> pool = new ArrayList<>();
        pool.add(FLRoles.BOMB_AGENT.identifier());
        pool.add(FLRoles.BOMB_AGENT.identifier());
        return pool.get(world.method_8409().method_43048(pool.size()));
    }

    /**
     * Linear scan of the registered roles. An id with no matching role gives empty, and no role is
     * revealed.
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
     * Stamps the acquisition time only once. A nonzero stamp is kept, so this never restarts the
     * open delay.
     */
    @Override
    public void method_7860(class_1799 stack) {
        super.method_7860(stack);
        if (getAcquiredAt(stack) == 0L) {
            setAcquiredAt(stack, System.currentTimeMillis());
        }
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        // Call timing runs only on the server, for the server player holding the phone. Clients
        // learn the result through the toggle payload.
        if (!world.field_9236 && entity instanceof class_3222 player) {
            long startedAt = getCallStartedAt(stack);
            if (startedAt != 0L && !isCallCompleted(stack)) {
                long nowMs = System.currentTimeMillis();
                long durationMs = getCallDurationMs(getCallRoleId(stack));
                // The role is revealed shortly before the call ends
                long revealAtMs = Math.max(0L, durationMs - REVEAL_BEFORE_END_MS);
                // CallRevealed makes the reveal happen once per call, even though this runs every
                // inventory tick.
                if (!isCallRevealed(stack) && nowMs - startedAt >= revealAtMs) {
                    getCallRoleId(stack).flatMap(PhoneItem::findRole).ifPresent(role -> {
                        if (world instanceof class_3218 serverWorld) {
                            var gameComponent = GameWorldComponent.KEY.get(serverWorld);
                            gameComponent.addRole(player, role);
                            ModdedRoleAssigned.EVENT.invoker().assignModdedRole(player, role);
                            // The announcement is sent only when the role's generated text is in
                            // the announcement list. A missing text gives index -1, and nothing is
                            // sent.
                            int index = RoleAnnouncementTexts.ROLE_ANNOUNCEMENT_TEXTS.indexOf(
                                    Harpymodloader.autogeneratedAnnouncements.get(role)
                            );
                            if (index >= 0) {
                                int totalPlayers = serverWorld.method_18456().size();
                                // Math.max keeps the count non-negative if the player list is
                                // empty.
                                ServerPlayNetworking.send(player, new AnnounceWelcomePayload(index, 1, Math.max(0, totalPlayers - 1)));
                            }
                        }
                        // A bomb agent reveal leaves the call uncompleted. Any other role marks
                        // the phone completed, and isReadyToOpen then refuses it unless a bomb
                        // ready time is set.
                        if (role.equals(FLRoles.BOMB_AGENT)) {
                            setCallCompleted(stack, false);
                        } else {
                            setCallCompleted(stack, true);
                        }
                        setCallRevealed(stack, true);
                    });
                }
                // When the full duration has passed, the call ends whether or not a reveal
                // happened. clearCallState zeroes the start, so this block stops running.
                if (nowMs - startedAt >= durationMs) {
                    setOpen(stack, false);
                    ServerPlayNetworking.send(player, new PhoneToggleS2CPayload(false));
                    clearCallState(stack);
                }
            }
            // A bomb call stores no role id, so the block above reveals nothing for it. This block
            // ends the call at 6 s, before the 12 s default above would. It zeroes the start and
            // then hands the player a target.
            if (startedAt != 0L && isBombCallActive(stack)) {
                long nowMs = System.currentTimeMillis();
                if (nowMs - startedAt >= BOMB_CALL_DURATION_MS) {
                    setOpen(stack, false);
                    ServerPlayNetworking.send(player, new PhoneToggleS2CPayload(false));
                    setBombCallActive(stack, false);
                    setCallStartedAt(stack, 0L);
                    BombAgentManager.assignTarget((class_3218) world, player);
                }
            }
        }
        super.method_7888(stack, world, entity, slot, selected);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        long nowMs = System.currentTimeMillis();
        // Before the phone is ready, use does nothing on either side.
        if (!isReadyToOpen(stack, nowMs)) {
            return class_1271.method_29237(stack, world.field_9236);
        }
        // The client flips its own copy so the open state shows at once. The server flips its own
        // copy and sends the new state in the toggle payload.
        if (world.field_9236) {
            setOpen(stack, !isOpen(stack));
            return class_1271.method_29237(stack, true);
        }
        boolean newState = !isOpen(stack);
        setOpen(stack, newState);
        class_3222 serverPlayer = (user instanceof class_3222 serverUser) ? serverUser : null;
        if (serverPlayer != null) {
            ServerPlayNetworking.send(serverPlayer, new PhoneToggleS2CPayload(newState));
        }
        if (newState) {
            // A call starts only when the phone opens and no call is running. Reopening mid-call
            // does not restart the timer or re-roll the role.
            if (getCallStartedAt(stack) == 0L && world instanceof class_3218 serverWorld) {
                var gameComponent = GameWorldComponent.KEY.get(serverWorld);
                if (gameComponent.isRole(user, FLRoles.AGENT)) {
                    class_2960 roleId = pickRoleIdForAgent(world);
                    setCallRoleId(stack, roleId);
                    setCallStartedAt(stack, nowMs);
                    if (serverPlayer != null) {
                        ServerPlayNetworking.send(serverPlayer, new PhoneCallStartS2CPayload(callSoundForRole(roleId)));
                    }
                } else if (gameComponent.isRole(user, FLRoles.BOMB_AGENT) && serverPlayer != null) {
                    // A bomb call needs no bomb call in progress on this stack and the manager's
                    // cooldown to have passed.
                    if (!isBombCallActive(stack) && BombAgentManager.isCallReady(serverPlayer, nowMs)) {
                        setBombCallActive(stack, true);
                        BombAgentManager.markCallStarted(serverPlayer);
                        setCallStartedAt(stack, nowMs);
                        ServerPlayNetworking.send(serverPlayer, new PhoneCallStartS2CPayload("flroles:phone_call_bomb_target"));
                    }
                }
            }
        } else {
            long startedAt = getCallStartedAt(stack);
            long durationMs = isBombCallActive(stack) ? BOMB_CALL_DURATION_MS : getCallDurationMs(getCallRoleId(stack));
            // Hanging up before the call ends and before the reveal cancels the call. After the
            // reveal, closing leaves the timer running, and the inventory tick still finishes the
            // call.
            if (startedAt != 0L && (nowMs - startedAt) < durationMs && !isCallRevealed(stack)) {
                clearCallState(stack);
                // For a cancelled bomb call, the start is zeroed and the ready time is set to now,
                // so isReadyToOpen lets the phone open again at once. The active flag stays set.
                if (isBombCallActive(stack) && user instanceof class_3222 serverUser) {
                    setBombCallActive(stack, true);
                    setCallStartedAt(stack, 0L);
                    setBombCallReadyAt(stack, nowMs);
                }
            }
        }
        return class_1271.method_29237(stack, world.field_9236);
    }

    /**
     * The returned string is the sound id the client plays from the call-start payload.
     */
    private static String callSoundForRole(class_2960 roleId) {
        if (roleId.equals(FLRoles.BOMB_AGENT.identifier())) {
            return "flroles:phone_call_bomb_agent";
        }
        return "flroles:phone_call_bomb_agent";
    }

    /**
     * Call length for the rolled role. A call with no stored id uses the default 12 s.
     */
    private static long getCallDurationMs(Optional<class_2960> roleId) {
        if (roleId.isPresent() && roleId.get().equals(FLRoles.BOMB_AGENT.identifier())) {
            return 12_000L;
        }
        return DEFAULT_CALL_DURATION_MS;
    }
}
