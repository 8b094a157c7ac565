// Stand-in for Minecraft 1.21.1 LivingEntityRenderer (class_922): only what flroles overrides.
package net.minecraft;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> {
    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context, shadowRadius);
    }

    protected boolean method_4055(T entity) {
        return false;
    }

    protected float method_55832(T entity) {
        return shadowRadius;
    }
}
