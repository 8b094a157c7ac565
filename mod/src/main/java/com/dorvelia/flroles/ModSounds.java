/*
 * Holds the mod's twelve sound events, each built from an id under FLRoles.MOD_ID, and registers
 * them in field_41172. registerSounds keys every entry by the event's own method_14833 id, so the
 * registry key and the event's id cannot drift apart. ModClient plays PHONE_ON, PHONE_OFF,
 * CORRECT_GUESS and WRONG_GUESS from these fields and finds call sounds by string id in the same
 * registry.
 */
package com.dorvelia.flroles;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class ModSounds {
    public static final class_3414 PHONE_VIBRATION = class_3414.method_47908(class_2960.method_60655(FLRoles.MOD_ID, "vibration"));
    public static final class_3414 PHONE_ON = class_3414.method_47908(class_2960.method_60655(FLRoles.MOD_ID, "phone_on"));
    public static final class_3414 PHONE_OFF = class_3414.method_47908(class_2960.method_60655(FLRoles.MOD_ID, "phone_off"));
    /**
     * The three call sounds are the ones a PhoneCallStartS2CPayload can name: its soundId string
     * must equal one of these ids in full, namespace included, for the registry lookup in
     * ModClient to find it.
     */
    public static final class_3414 PHONE_CALL_BOMB_AGENT = class_3414.method_47908(class_2960.method_60655(FLRoles.MOD_ID, "phone_call_bomb_agent"));
    public static final class_3414 PHONE_CALL_BOMB_TARGET = class_3414.method_47908(class_2960.method_60655(FLRoles.MOD_ID, "phone_call_bomb_target"));
    public static final class_3414 PHONE_CALL_DEATH_AGENT = class_3414.method_47908(class_2960.method_60655(FLRoles.MOD_ID, "phone_call_death_agent"));
    public static final class_3414 BOMB_BEEP = class_3414.method_47908(class_2960.method_60655(FLRoles.MOD_ID, "bomb_beep"));
    /**
     * Shares the path "bomb_trigger" with the item id in ModItems; the two live in different
     * registries.
     */
    public static final class_3414 BOMB_TRIGGER = class_3414.method_47908(class_2960.method_60655(FLRoles.MOD_ID, "bomb_trigger"));
    public static final class_3414 SMOKE_BOMB = class_3414.method_47908(class_2960.method_60655(FLRoles.MOD_ID, "smoke_bomb"));

    // Guess Item
    public static final class_3414 GUESS_ACTIVATED = class_3414.method_47908(class_2960.method_60655(FLRoles.MOD_ID, "guess_activated"));
    public static final class_3414 CORRECT_GUESS = class_3414.method_47908(class_2960.method_60655(FLRoles.MOD_ID, "correct_guess"));
    public static final class_3414 WRONG_GUESS = class_3414.method_47908(class_2960.method_60655(FLRoles.MOD_ID, "wrong_guess"));

    /**
     * Private constructor: the class is only a holder of static fields and is never instantiated.
     */
    private ModSounds() {}

    /**
     * The fields can be used from class load, but registry lookups by id, as in the phone call
     * handler, find these events only after this method has run.
     */
    public static void registerSounds() {
        class_2378.method_10230(class_7923.field_41172, PHONE_VIBRATION.method_14833(), PHONE_VIBRATION);
        class_2378.method_10230(class_7923.field_41172, PHONE_ON.method_14833(), PHONE_ON);
        class_2378.method_10230(class_7923.field_41172, PHONE_OFF.method_14833(), PHONE_OFF);
        class_2378.method_10230(class_7923.field_41172, PHONE_CALL_BOMB_AGENT.method_14833(), PHONE_CALL_BOMB_AGENT);
        class_2378.method_10230(class_7923.field_41172, PHONE_CALL_BOMB_TARGET.method_14833(), PHONE_CALL_BOMB_TARGET);
        class_2378.method_10230(class_7923.field_41172, PHONE_CALL_DEATH_AGENT.method_14833(), PHONE_CALL_DEATH_AGENT);
        class_2378.method_10230(class_7923.field_41172, BOMB_BEEP.method_14833(), BOMB_BEEP);
        class_2378.method_10230(class_7923.field_41172, BOMB_TRIGGER.method_14833(), BOMB_TRIGGER);
        class_2378.method_10230(class_7923.field_41172, SMOKE_BOMB.method_14833(), SMOKE_BOMB);
        class_2378.method_10230(class_7923.field_41172, GUESS_ACTIVATED.method_14833(), GUESS_ACTIVATED);
        class_2378.method_10230(class_7923.field_41172, CORRECT_GUESS.method_14833(), CORRECT_GUESS);
        class_2378.method_10230(class_7923.field_41172, WRONG_GUESS.method_14833(), WRONG_GUESS);
    }
}
