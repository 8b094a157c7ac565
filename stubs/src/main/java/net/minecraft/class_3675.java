// Stand-in for Minecraft 1.21.1 InputUtil (class_3675): key names to codes, and the keyboard state of the window.
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    /** "key.keyboard.&lt;c&gt;" is the GLFW code of that character, "key.mouse.&lt;n&gt;" mouse button n - 1. */
    public static class_306 method_15981(String translationKey) {
        String[] parts = translationKey.split("\\.");
        String name = parts[parts.length - 1];
        if (translationKey.startsWith("key.mouse.")) {
            return new class_306(class_307.field_1672, Integer.parseInt(name) - 1);
        }
        return new class_306(class_307.field_1668, name.length() == 1 ? Character.toUpperCase(name.charAt(0)) : -1);
    }

    public static boolean method_15987(long handle, int code) {
        return class_310.method_1551().method_22683().isKeyDown(code);
    }

    public record class_306(class_307 type, int code) {
        public class_307 method_1442() {
            return type;
        }

        public int method_1444() {
            return code;
        }
    }

    public enum class_307 {
        field_1668,
        field_1672
    }
}
