/*
 * A looping sound with no repeat delay that keeps playing until stop() is called: it reports its
 * done flag through method_4793, and its per-tick method_16896 does nothing.
 */
package com.dorvelia.flroles.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1102;
import net.minecraft.class_1117;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

@Environment(EnvType.CLIENT)
public class PhoneVibrationSound extends class_1102 implements class_1117 {
    /**
     * Only stop() sets this, and nothing clears it, so a stopped instance cannot play again and a
     * new one has to be created.
     */
    private boolean done;

    public PhoneVibrationSound(class_3414 sound) {
        super(sound, class_3419.field_15248, class_5819.method_43047());
        this.field_5446 = true;
        this.field_5451 = 0;
        this.field_18936 = true;
        this.field_5442 = 0.1f;
        this.field_5441 = 0.9f;
    }

    @Override
    public boolean method_4793() {
        return this.done;
    }

    public void stop() {
        this.done = true;
    }

    @Override
    public void method_16896() {
    }
}
