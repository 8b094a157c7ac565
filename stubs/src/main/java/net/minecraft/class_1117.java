// Stand-in for Minecraft 1.21.1 TickableSoundInstance (class_1117): only what flroles implements.
package net.minecraft;

public interface class_1117 extends class_1113 {
    boolean method_4793();

    void method_16896();
}
