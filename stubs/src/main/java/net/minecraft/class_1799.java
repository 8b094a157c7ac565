// Stand-in for Minecraft 1.21.1 ItemStack (class_1799): only what flroles calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    private class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** Makes a stack and lets the item add its components, as the game does for every new stack. */
    public class_1799(class_1792 item) {
        this(item, 1);
        item.method_7860(this);
    }

    public boolean method_31574(class_1792 other) {
        return !isEmpty() && item == other;
    }

    public void method_7934(int amount) {
        count = Math.max(0, count - amount);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    /** A copy with the same item, count and components, as the game's stack copy (no new post-processing). */
    public class_1799 copy() {
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public class_1792 getItem() {
        return isEmpty() ? null : item;
    }

    public int getCount() {
        return count;
    }
}
