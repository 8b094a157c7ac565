// Stand-in for Minecraft 1.21.1 Text (class_2561): only what flroles calls.
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key, key);
    }
}
