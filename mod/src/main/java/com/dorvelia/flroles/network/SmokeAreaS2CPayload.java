/*
 * Describes a smoke area: a position given as three doubles and a time window from startMs to
 * untilMs. CODEC writes x, y and z, then the two longs, and the decoder reads the five values in
 * that same order.
 */
package com.dorvelia.flroles.network;

import com.dorvelia.flroles.FLRoles;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SmokeAreaS2CPayload(double x, double y, double z, long startMs, long untilMs) implements class_8710 {
    public static final class_9154<SmokeAreaS2CPayload> ID = new class_9154(class_2960.method_60655(FLRoles.MOD_ID, "smoke_area"));
    public static final class_9139<class_9129, SmokeAreaS2CPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> {
                buf.method_52940(payload.x());
                buf.method_52940(payload.y());
                buf.method_52940(payload.z());
                // startMs and untilMs are both longs, so changing their order here without the
                // decoder would silently swap the two ends of the window.
                buf.method_52974(payload.startMs());
                buf.method_52974(payload.untilMs());
            },
            buf -> new SmokeAreaS2CPayload(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readLong(), buf.readLong())
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
