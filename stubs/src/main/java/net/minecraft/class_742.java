// Stand-in for Minecraft 1.21.1 AbstractClientPlayerEntity (class_742): a player as the client sees it.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_742 extends class_1657 {
    public class_742(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    public class_8685 method_52814() {
        return class_8685.of(getGameProfile());
    }
}
