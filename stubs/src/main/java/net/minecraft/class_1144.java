// Stand-in for Minecraft 1.21.1 SoundManager (class_1144): keeps the sounds playing so a run can read them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    private class_1140 field_5590 = new class_1140();
    private final List<class_1113> playing = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        playing.add(sound);
    }

    public void method_4870(class_1113 sound) {
        playing.remove(sound);
    }

    public boolean method_4877(class_1113 sound) {
        return playing.contains(sound);
    }

    public void method_4876(class_4184 camera) {
        field_5590.method_4840(camera);
    }

    /** Ticks the tickable sounds and drops those that are done or do not repeat. */
    public void tick() {
        for (class_1113 sound : new ArrayList<>(playing)) {
            if (sound instanceof class_1117 tickable) {
                tickable.method_16896();
                if (tickable.method_4793()) {
                    playing.remove(sound);
                }
            }
        }
    }

    public List<class_1113> getPlaying() {
        return playing;
    }

    public class_1140 getSoundSystem() {
        return field_5590;
    }
}
