/*
 * Record pairing a target UUID with a correct flag, serialized by a codec and tagged with an ID
 * made from the mod id and "death_guess_result", which the overridden method returns.
 */
package com.dorvelia.flroles.network;

import com.dorvelia.flroles.FLRoles;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record DeathAgentGuessResultS2CPayload(UUID targetId, boolean correct) implements class_8710 {
    public static final class_8710.class_9154<DeathAgentGuessResultS2CPayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655(FLRoles.MOD_ID, "death_guess_result"));
    /**
     * The writer puts the UUID first and the boolean second, and the reader reads them in that
     * same order; changing the order on only one side breaks decoding.
     */
    public static final class_9139<class_9129, DeathAgentGuessResultS2CPayload> CODEC =
        class_9139.method_56438(
            (value, buf) -> { buf.method_10797(value.targetId()); buf.method_52964(value.correct()); },
            buf -> new DeathAgentGuessResultS2CPayload(buf.method_10790(), buf.readBoolean())
        );
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
