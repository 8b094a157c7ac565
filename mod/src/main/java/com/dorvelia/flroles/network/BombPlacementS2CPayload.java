/*
 * Describes a bomb placement state: whether it is active, when it started and how long it lasts,
 * both in milliseconds. CODEC writes the flag and the two longs in field order, and the decoder
 * reads them in the same order.
 */
package com.dorvelia.flroles.network;

import com.dorvelia.flroles.FLRoles;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BombPlacementS2CPayload(boolean active, long startedAtMs, long durationMs) implements class_8710 {
    public static final class_9154<BombPlacementS2CPayload> ID = new class_9154(class_2960.method_60655(FLRoles.MOD_ID, "bomb_place"));
    public static final class_9139<class_9129, BombPlacementS2CPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> {
                buf.method_52964(payload.active());
                // Both values are longs, so changing the write order here without the decoder
                // would not fail; it would silently exchange start and duration.
                buf.method_52974(payload.startedAtMs());
                buf.method_52974(payload.durationMs());
            },
            buf -> new BombPlacementS2CPayload(buf.readBoolean(), buf.readLong(), buf.readLong())
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
