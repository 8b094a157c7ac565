// Stand-in for Minecraft 1.21.1 WorldBorder (class_2784): only what flroles calls.
package net.minecraft;

public class class_2784 {
    private static final double BOUND = 29_999_984.0;

    public double method_11976() {
        return -BOUND;
    }

    public double method_11958() {
        return -BOUND;
    }

    public double method_11963() {
        return BOUND;
    }

    public double method_11977() {
        return BOUND;
    }
}
