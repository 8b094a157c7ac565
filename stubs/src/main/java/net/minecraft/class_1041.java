// Stand-in for Minecraft 1.21.1 Window (class_1041): the window handle and the keys held in it.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1041 {
    private final Set<Integer> keysDown = new HashSet<>();

    public long method_4490() {
        return 1L;
    }

    public void setKeyDown(int code, boolean down) {
        if (down) {
            keysDown.add(code);
        } else {
            keysDown.remove(code);
        }
    }

    public boolean isKeyDown(int code) {
        return keysDown.contains(code);
    }
}
