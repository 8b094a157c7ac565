/*
 * Defines a white smoke particle that holds still and fades over its last 100 of 300 ticks. Each
 * tick, method_3070 picks a base opacity: 0.4 when the local player is a killer, spectator or bomb
 * agent, otherwise 1.0. The nested Factory builds one with the sprite set it was given and ignores
 * the velocity arguments.
 */
package com.dorvelia.flroles.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

@Environment(EnvType.CLIENT)
public class WhiteSmokeParticle extends class_4003 {

    private WhiteSmokeParticle(class_638 world, double x, double y, double z, class_4002 sprites) {
        super(world, x, y, z);
        this.method_18140(sprites);

        this.field_17867 = 1.5F;
        this.field_3847 = 300;
        this.field_3841 = 1.0F;
        this.field_28786 = 0.0F;
        this.field_3844 = 0.0F;
        this.method_34753(0.0, 0.0, 0.0);
        this.method_3084(1.0f, 1.0f, 1.0f);
        this.field_3862 = false;
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // Killer/spectator ve görevli (BOMB_AGENT) client tarafında yalnızca yarı şeffaf görür
        boolean dim = SmokeAreaClient.isLocalKiller()
                || SmokeAreaClient.isLocalSpectator()
                || SmokeAreaClient.isLocalBombAgent();
        // The base is recomputed every tick, so a role change on the client takes effect on live
        // particles.
        float baseAlpha = dim ? 0.4f : 1.0f;
        // Before age 200 the particle keeps its full base opacity.
        if (this.field_3866 < 200) {
            this.field_3841 = baseAlpha;
        } else {
            // At age 250 the progress is 0.5, giving alpha 0.5 normally or 0.2 when dimmed, and
            // reaching 0 at age 300.
            float fadeProgress = (float)(this.field_3866 - 200) / 100f;
            this.field_3841 = baseAlpha * (1.0f - fadeProgress);
        }
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    @Override
    public int method_3068(float tint) {
        return 15728880;
    }

    @Environment(EnvType.CLIENT)
    public static class Factory implements class_707<class_2400> {
        private final class_4002 sprites;

        public Factory(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(class_2400 parameters, class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
            return new WhiteSmokeParticle(world, x, y, z, sprites);
        }
    }
}
