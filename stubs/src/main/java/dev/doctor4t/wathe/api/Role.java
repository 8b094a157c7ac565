// Stand-in for Wathe's Role: a role id, its colour and its flags, as flroles builds them.
package dev.doctor4t.wathe.api;

import net.minecraft.class_2960;

public record Role(class_2960 identifier, int color, boolean innocent, boolean canUseKiller, MoodType moodType, int maxSprintTime, boolean canSeeTime) {
    public enum MoodType {
        REAL,
        FAKE
    }
}
