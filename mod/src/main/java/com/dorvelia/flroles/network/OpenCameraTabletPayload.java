/*
 * Signals that the camera tablet should open. The record has no fields, so CODEC is built with
 * method_56431 around one fixed instance and writes no field data; the payload carries only its
 * type, given by ID.
 */
package com.dorvelia.flroles.network;

import com.dorvelia.flroles.FLRoles;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenCameraTabletPayload() implements class_8710 {
    public static final class_9154<OpenCameraTabletPayload> ID =
            new class_9154(class_2960.method_60655(FLRoles.MOD_ID, "open_camera_tablet"));
    public static final class_9139<class_9129, OpenCameraTabletPayload> CODEC =
            class_9139.method_56431(new OpenCameraTabletPayload());

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
