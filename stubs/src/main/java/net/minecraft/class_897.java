// Stand-in for Minecraft 1.21.1 EntityRenderer (class_897): only what flroles overrides.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected final float shadowRadius;

    protected class_897(class_5617.class_5618 context, float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    protected boolean method_3921(T entity) {
        return false;
    }

    public abstract class_2960 method_3931(T entity);

    /** Draws the entity; the base draws nothing that flroles' renderers use. */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    protected float method_55831(T entity) {
        return shadowRadius;
    }
}
