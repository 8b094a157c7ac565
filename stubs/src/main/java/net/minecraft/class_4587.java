// Stand-in for Minecraft 1.21.1 MatrixStack (class_4587): only what flroles calls.
package net.minecraft;

public class class_4587 {
    private int depth;

    public void method_22903() {
        depth++;
    }

    public void method_22909() {
        if (--depth < 0) {
            throw new IllegalStateException("Matrix stack popped more than pushed");
        }
    }

    /**
     * Does nothing here; the game scales the top matrix.
     */
    public void method_22905(float x, float y, float z) {
    }

    public void method_46416(float x, float y, float z) {
    }
}
