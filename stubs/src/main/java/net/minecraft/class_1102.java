// Stand-in for Minecraft 1.21.1 AbstractSoundInstance (class_1102): only what flroles calls.
package net.minecraft;

/**
 * Drops the category argument, which Minecraft's constructor stores.
 */
public abstract class class_1102 implements class_1113 {
    protected final class_3414 sound;
    protected float field_5442 = 1.0F;
    protected float field_5441 = 1.0F;
    protected boolean field_5446;
    protected int field_5451;
    protected boolean field_18936;

    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this.sound = sound;
    }

    @Override
    public class_3414 getSound() {
        return sound;
    }
}
