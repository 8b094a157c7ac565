package com.dorvelia.flroles;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * Sound events are created at class load but only enter the registry through registerSounds, which
 * should run once.
 */
public final class ModSounds {
    private ModSounds() {
    }

    /**
     * The id path is "vibration", not "phone_vibration", so the sound definitions must use that
     * name.
     */
    public static final class_3414 PHONE_VIBRATION = class_3414.method_47908(
        class_2960.method_60655(FLRoles.MOD_ID, "vibration")
    );

    public static final class_3414 PHONE_ON = class_3414.method_47908(
        class_2960.method_60655(FLRoles.MOD_ID, "phone_on")
    );

    public static final class_3414 PHONE_OFF = class_3414.method_47908(
        class_2960.method_60655(FLRoles.MOD_ID, "phone_off")
    );

    public static final class_3414 PHONE_CALL_BOMB_AGENT = class_3414.method_47908(
        class_2960.method_60655(FLRoles.MOD_ID, "phone_call_bomb_agent")
    );

    public static final class_3414 PHONE_CALL_BOMB_TARGET = class_3414.method_47908(
        class_2960.method_60655(FLRoles.MOD_ID, "phone_call_bomb_target")
    );

    public static final class_3414 BOMB_BEEP = class_3414.method_47908(
        class_2960.method_60655(FLRoles.MOD_ID, "bomb_beep")
    );

    public static final class_3414 BOMB_TRIGGER = class_3414.method_47908(
        class_2960.method_60655(FLRoles.MOD_ID, "bomb_trigger")
    );

    public static final class_3414 SMOKE_BOMB = class_3414.method_47908(
        class_2960.method_60655(FLRoles.MOD_ID, "smoke_bomb")
    );

    /**
     * Each event is registered under its own id (method_14833), so the field and the registry key
     * always match.
     */
    public static void registerSounds() {
        class_2378.method_10230(class_7923.field_41172, PHONE_VIBRATION.method_14833(), PHONE_VIBRATION);
        class_2378.method_10230(class_7923.field_41172, PHONE_ON.method_14833(), PHONE_ON);
        class_2378.method_10230(class_7923.field_41172, PHONE_OFF.method_14833(), PHONE_OFF);
        class_2378.method_10230(class_7923.field_41172, PHONE_CALL_BOMB_AGENT.method_14833(), PHONE_CALL_BOMB_AGENT);
        class_2378.method_10230(class_7923.field_41172, PHONE_CALL_BOMB_TARGET.method_14833(), PHONE_CALL_BOMB_TARGET);
        class_2378.method_10230(class_7923.field_41172, BOMB_BEEP.method_14833(), BOMB_BEEP);
        class_2378.method_10230(class_7923.field_41172, BOMB_TRIGGER.method_14833(), BOMB_TRIGGER);
        class_2378.method_10230(class_7923.field_41172, SMOKE_BOMB.method_14833(), SMOKE_BOMB);
    }
}
