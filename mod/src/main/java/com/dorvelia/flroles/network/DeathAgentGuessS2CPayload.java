/*
 * Record pairing a target UUID with an active flag, tagged with an ID made from the mod id and
 * "death_guess".
 */
package com.dorvelia.flroles.network;

import com.dorvelia.flroles.FLRoles;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record DeathAgentGuessS2CPayload(UUID targetId, boolean active) implements class_8710 {
    public static final class_8710.class_9154<DeathAgentGuessS2CPayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655(FLRoles.MOD_ID, "death_guess"));
    /**
     * Its byte layout matches the result payload (UUID, then boolean), so only the ID tells the
     * two apart; the write and read order must stay matched.
     */
    public static final class_9139<class_9129, DeathAgentGuessS2CPayload> CODEC =
        class_9139.method_56438(
            (value, buf) -> { buf.method_10797(value.targetId()); buf.method_52964(value.active()); },
            buf -> new DeathAgentGuessS2CPayload(buf.method_10790(), buf.readBoolean())
        );
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
