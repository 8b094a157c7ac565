/*
 * Carries one open flag for the phone toggle. CODEC writes it as a single boolean and reads it
 * back, and method_56479 returns ID under the mod's "phone_toggle" path.
 */
package com.dorvelia.flroles.network;

import com.dorvelia.flroles.FLRoles;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record PhoneToggleS2CPayload(boolean open) implements class_8710 {
    public static final class_9154<PhoneToggleS2CPayload> ID = new class_9154(class_2960.method_60655(FLRoles.MOD_ID, "phone_toggle"));
    public static final class_9139<class_9129, PhoneToggleS2CPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> buf.method_52964(payload.open()),
            buf -> new PhoneToggleS2CPayload(buf.readBoolean())
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
