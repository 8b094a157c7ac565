/*
 * Registers a "white_smoke" particle type under the mod id when this class is first loaded.
 */
package com.dorvelia.flroles;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModParticles {
    private ModParticles() {
    }

    public static final class_2400 WHITE_SMOKE = class_2378.method_10230(
        class_7923.field_41180,
        class_2960.method_60655(FLRoles.MOD_ID, "white_smoke"),
        FabricParticleTypes.simple(false)
    );

    /**
     * Empty; calling it just loads the class so the static particle registration runs.
     */
    public static void registerParticles() {
    }
}
