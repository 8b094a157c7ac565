// Stand-in for Minecraft 1.21.1 NbtCompound (class_2487): only what flroles calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    public long method_10537(String key) {
        // Only a value stored as a long counts, so an int put under the key reads back as 0,
        // whereas the game's compound converts any stored number.
        return values.get(key) instanceof Long v ? v : 0L;
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public void method_10548(String key, float value) {
        values.put(key, value);
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Integer v ? v : 0;
    }

    public void method_10551(String key) {
        values.remove(key);
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String v ? v : "";
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public boolean method_10577(String key) {
        return values.get(key) instanceof Boolean v && v;
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public float method_10583(String key) {
        return values.get(key) instanceof Float v ? v : 0.0F;
    }

    public class_2487 copy() {
        class_2487 copy = new class_2487();
        copy.values.putAll(values);
        return copy;
    }
}
