// Stand-in for Wathe's AnnounceWelcomePayload: the role announcement index, team and player count.
package dev.doctor4t.wathe.util;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record AnnounceWelcomePayload(int role, int team, int players) implements class_8710 {
    public static final class_9154<AnnounceWelcomePayload> ID = new class_9154<>(class_2960.method_60655("wathe", "announce_welcome"));
    public static final class_9139<class_9129, AnnounceWelcomePayload> CODEC = class_9139.method_56438(
            (payload, buf) -> buf.writeInt(payload.role()).writeInt(payload.team()).writeInt(payload.players()),
            buf -> new AnnounceWelcomePayload(buf.readInt(), buf.readInt(), buf.readInt()));

    /** Wathe registers its payload type when it starts. */
    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
