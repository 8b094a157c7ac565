// Stand-in for Minecraft 1.21.1 KeyBinding (class_304): a key that is held and counts its presses.
package net.minecraft;

public class class_304 {
    private final String boundKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String boundKey) {
        this.boundKey = boundKey;
    }

    public boolean method_1434() {
        return pressed;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public String method_1428() {
        return boundKey;
    }

    public void setPressed(boolean pressed) {
        if (pressed && !this.pressed) {
            timesPressed++;
        }
        this.pressed = pressed;
    }
}
