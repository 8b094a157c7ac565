// Stand-in for Minecraft 1.21.1 SoundInstance (class_1113): a sound being played.
package net.minecraft;

public interface class_1113 {
    class_3414 getSound();
}
