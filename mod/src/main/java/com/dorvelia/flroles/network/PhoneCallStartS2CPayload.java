/*
 * Carries a sound id string for the start of a phone call. CODEC writes the string and reads it
 * back as is, and method_56479 returns ID under the mod's "phone_call_start" path.
 */
package com.dorvelia.flroles.network;

import com.dorvelia.flroles.FLRoles;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record PhoneCallStartS2CPayload(String soundId) implements class_8710 {
    public static final class_9154<PhoneCallStartS2CPayload> ID = new class_9154(class_2960.method_60655(FLRoles.MOD_ID, "phone_call_start"));
    public static final class_9139<class_9129, PhoneCallStartS2CPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> buf.method_10814(payload.soundId()),
            buf -> new PhoneCallStartS2CPayload(buf.method_19772())
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
