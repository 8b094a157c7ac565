// Stand-in for Minecraft 1.21.1 EntityType (class_1299): only what flroles calls.
package net.minecraft;

/**
 * The builder ignores the spawn group and method_17687's width and height, which Minecraft's
 * builder stores.
 */
public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    private final class_4049<T> factory;

    private class_1299(class_4049<T> factory) {
        this.factory = factory;
    }

    public T create(class_1937 world) {
        return factory.create(this, world);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T downcast(class_1297 entity) {
        return entity.getType() == this ? (T) entity : null;
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory);
        }

        public class_1300<T> method_17687(float width, float height) {
            return this;
        }

        /** flroles builds its type without an id; 1.21.1 itself only has build(String). */
        public class_1299<T> build() {
            return new class_1299<>(factory);
        }
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
