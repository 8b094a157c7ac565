// Stand-in for Minecraft 1.21.1 SkinTextures (class_8685): a player's skin texture id.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_8685(class_2960 comp_1626) {
    public static class_8685 of(GameProfile profile) {
        return new class_8685(class_2960.method_60655("minecraft", "skins/" + profile.getId()));
    }
}
