// Stand-in for Minecraft 1.21.1 SpriteBillboardParticle (class_4003): only what flroles calls.
package net.minecraft;

public abstract class class_4003 extends class_703 {
    protected float field_17867;

    protected class_4003(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public void method_18140(class_4002 spriteProvider) {
    }
}
