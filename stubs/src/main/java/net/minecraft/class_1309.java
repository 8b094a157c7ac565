// Stand-in for Minecraft 1.21.1 LivingEntity (class_1309): only what flroles calls or overrides.
package net.minecraft;

/**
 * Damage here only subtracts the amount from health and always returns true, where Minecraft first
 * checks invulnerability and the like and applies armor.
 */
public class class_1309 extends class_1297 {
    public float field_6220;
    public float field_6259;
    private float bodyYaw, headYaw;
    private float health = 20.0F;
    private int swings;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5810 ? method_6079() : method_6047();
    }

    public class_1799 method_6047() {
        return class_1799.field_8037;
    }

    public class_1799 method_6079() {
        return class_1799.field_8037;
    }

    public void method_6104(class_1268 hand) {
        swings++;
    }

    @Override
    public void method_5636(float bodyYaw) {
        this.bodyYaw = bodyYaw;
    }

    @Override
    public void method_5847(float headYaw) {
        this.headYaw = headYaw;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        health -= amount;
        return true;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0F;
    }

    public float getBodyYaw() {
        return bodyYaw;
    }

    public float getHeadYaw() {
        return headYaw;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public int getSwings() {
        return swings;
    }
}
