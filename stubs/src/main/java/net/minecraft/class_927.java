// Stand-in for Minecraft 1.21.1 MobEntityRenderer (class_927): only what flroles calls.
package net.minecraft;

public abstract class class_927<T extends class_1308, M extends class_583<T>> extends class_922<T, M> {
    public class_927(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
    }

    /**
     * Always false here, so no name label shows.
     */
    protected boolean method_4071(T entity) {
        return false;
    }

    protected float method_55833(T entity) {
        return shadowRadius;
    }
}
