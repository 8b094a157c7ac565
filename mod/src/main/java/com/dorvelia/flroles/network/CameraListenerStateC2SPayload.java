/*
 * Carries one active flag for the camera listener state as a custom payload. CODEC writes it as a
 * single boolean and reads it back, and method_56479 returns ID, built from the mod id and
 * "camera_listener_state".
 */
package com.dorvelia.flroles.network;

import com.dorvelia.flroles.FLRoles;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record CameraListenerStateC2SPayload(boolean active) implements class_8710 {
    public static final class_9154<CameraListenerStateC2SPayload> ID =
            new class_9154(class_2960.method_60655(FLRoles.MOD_ID, "camera_listener_state"));
    public static final class_9139<class_9129, CameraListenerStateC2SPayload> CODEC =
            class_9139.method_56438(
                    (payload, buf) -> buf.method_52964(payload.active()),
                    buf -> new CameraListenerStateC2SPayload(buf.readBoolean())
            );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
