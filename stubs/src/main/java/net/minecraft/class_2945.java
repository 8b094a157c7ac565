// Stand-in for Minecraft 1.21.1 DataTracker (class_2945): an entity's tracked values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static int nextId;
    private final Map<Integer, Object> values;

    private class_2945(Map<Integer, Object> values) {
        this.values = values;
    }

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
        // One counter runs across all entity classes, whereas the game numbers tracked data per
        // class hierarchy, starting after the parent's entries.
        return new class_2940<>(nextId++, handler);
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        if (!values.containsKey(key.id())) {
            throw new IllegalArgumentException("Tracked data " + key.id() + " was not added by initDataTracker");
        }
        values.put(key.id(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        return (T) values.get(key.id());
    }

    /** The client copy of an entity takes the server's values, as the tracker sync does. */
    public void copyFrom(class_2945 other) {
        values.putAll(other.values);
    }

    public static class class_9222 {
        private final Map<Integer, Object> values = new HashMap<>();

        public class_9222(class_1297 entity) {
        }

        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            values.put(key.id(), value);
            return this;
        }

        public class_2945 build() {
            return new class_2945(values);
        }
    }
}
