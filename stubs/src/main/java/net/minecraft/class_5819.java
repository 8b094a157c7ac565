// Stand-in for Minecraft 1.21.1 Random (class_5819): only what flroles calls.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random = new Random();

    public static class_5819 method_43047() {
        return new class_5819();
    }

    public int method_43048(int bound) {
        return random.nextInt(bound);
    }
}
