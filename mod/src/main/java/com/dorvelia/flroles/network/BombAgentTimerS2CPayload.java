/*
 * Wraps a single enabled flag for the bomb agent timer in a custom payload. CODEC writes that one
 * boolean and reads it back, and method_56479 returns the shared ID so the networking layer can
 * match the packet to this type.
 */
package com.dorvelia.flroles.network;

import com.dorvelia.flroles.FLRoles;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BombAgentTimerS2CPayload(boolean enabled) implements class_8710 {
    public static final class_9154<BombAgentTimerS2CPayload> ID = new class_9154(class_2960.method_60655(FLRoles.MOD_ID, "bomb_agent_timer"));
    public static final class_9139<class_9129, BombAgentTimerS2CPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> buf.method_52964(payload.enabled()),
            buf -> new BombAgentTimerS2CPayload(buf.readBoolean())
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
