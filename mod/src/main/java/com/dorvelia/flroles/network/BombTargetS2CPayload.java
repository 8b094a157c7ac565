/*
 * Tells the receiver whether there is a bomb target and, if so, which UUID it is. The wire form is
 * a presence flag followed by the UUID only when the flag is set.
 */
package com.dorvelia.flroles.network;

import com.dorvelia.flroles.FLRoles;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BombTargetS2CPayload(UUID targetId, boolean hasTarget) implements class_8710 {
    public static final class_9154<BombTargetS2CPayload> ID = new class_9154(class_2960.method_60655(FLRoles.MOD_ID, "bomb_target"));
    public static final class_9139<class_9129, BombTargetS2CPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> {
                buf.method_52964(payload.hasTarget());
                // With hasTarget false, targetId is not written at all, so its value never reaches
                // the receiver.
                if (payload.hasTarget()) {
                    buf.method_10797(payload.targetId());
                }
            },
            buf -> {
                boolean has = buf.readBoolean();
                if (has) {
                    return new BombTargetS2CPayload(buf.method_10790(), true);
                }
                // When the flag reads false, the decoder sets targetId to new UUID(0L, 0L)
                // whatever was sent, so receivers should test hasTarget rather than targetId.
                return new BombTargetS2CPayload(new UUID(0L, 0L), false);
            }
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
