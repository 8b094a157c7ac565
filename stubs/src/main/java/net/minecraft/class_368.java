// Stand-in for Minecraft 1.21.1 Toast (class_368): only what flroles implements.
package net.minecraft;

public interface class_368 {
    class_369 method_1986(class_332 context, class_374 manager, long startTime);

    enum class_369 {
        field_2209,
        field_2210
    }
}
