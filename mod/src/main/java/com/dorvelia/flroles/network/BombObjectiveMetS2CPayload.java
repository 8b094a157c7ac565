/*
 * Reports whether one player, identified by UUID, has met the bomb objective. CODEC writes the
 * UUID and then the flag, and the decoder reads them back in that order.
 */
package com.dorvelia.flroles.network;

import com.dorvelia.flroles.FLRoles;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BombObjectiveMetS2CPayload(UUID playerId, boolean met) implements class_8710 {
    public static final class_9154<BombObjectiveMetS2CPayload> ID = new class_9154(class_2960.method_60655(FLRoles.MOD_ID, "bomb_objective_met"));
    public static final class_9139<class_9129, BombObjectiveMetS2CPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> {
                buf.method_10797(payload.playerId());
                buf.method_52964(payload.met());
            },
            buf -> new BombObjectiveMetS2CPayload(buf.method_10790(), buf.readBoolean())
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
