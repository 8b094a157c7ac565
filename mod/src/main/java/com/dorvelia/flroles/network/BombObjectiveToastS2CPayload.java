/*
 * Carries a role id string for a bomb objective toast. CODEC writes the string to the buffer and
 * reads it back unchanged, and method_56479 returns ID so the payload can be matched to this
 * codec.
 */
package com.dorvelia.flroles.network;

import com.dorvelia.flroles.FLRoles;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BombObjectiveToastS2CPayload(String roleId) implements class_8710 {
    public static final class_9154<BombObjectiveToastS2CPayload> ID = new class_9154(class_2960.method_60655(FLRoles.MOD_ID, "bomb_objective_toast"));
    public static final class_9139<class_9129, BombObjectiveToastS2CPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> buf.method_10814(payload.roleId()),
            buf -> new BombObjectiveToastS2CPayload(buf.method_19772())
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
