// Stand-in for Minecraft 1.21.1 LivingEntityRenderer (class_922): what flroles overrides, and drawing its model.
package net.minecraft;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> {
    protected final M model;

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context, shadowRadius);
        this.model = model;
    }

    /** Sets the model's angles from the entity, then renders it with the renderer's texture. */
    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        model.method_2819(entity, 0.0F, 0.0F, tickDelta, entity.getHeadYaw() - entity.getBodyYaw(), 0.0F);
        model.method_2828(matrices, vertexConsumers.getBuffer(method_3931(entity)), light, 0, -1);
    }

    protected boolean method_4055(T entity) {
        return false;
    }

    protected float method_55832(T entity) {
        return shadowRadius;
    }
}
