// Stand-in for Minecraft 1.21.1 PlayerListEntry (class_640): a tab-list entry.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_640(GameProfile profile) {
    public GameProfile method_2966() {
        return profile;
    }

    public class_8685 method_52810() {
        return class_8685.of(profile);
    }
}
