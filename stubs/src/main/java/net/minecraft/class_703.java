// Stand-in for Minecraft 1.21.1 Particle (class_703): only what flroles calls or overrides.
package net.minecraft;

public abstract class class_703 {
    protected float field_3841 = 1.0F;
    protected float field_3844;
    protected int field_3847;
    protected boolean field_3862 = true;
    protected int field_3866;
    protected float field_28786 = 0.98F;

    protected class_703(class_638 world, double x, double y, double z) {
    }

    public int method_3068(float tint) {
        return 0;
    }

    public void method_3070() {
        // Only counts age; the game also moves it and ends it at max age.
        field_3866++;
    }

    public void method_3084(float red, float green, float blue) {
    }

    public abstract class_3999 method_18122();

    public void method_34753(double velocityX, double velocityY, double velocityZ) {
    }

    public float getAlpha() {
        return field_3841;
    }
}
