// Stand-in for Fabric API's ClientPlayNetworking: payloads between the client and its server player.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        if (client.getServerPlayer() == null) {
            throw new IllegalStateException("Cannot send a payload while not in game");
        }
        // The server receiver runs within this call, whereas Fabric API sends the payload over the
        // connection and the server handles it later.
        ServerPlayNetworking.receive(client.getServerPlayer(), PayloadTypeRegistry.playC2S().roundTrip(payload));
    }

    /** Hands a payload sent to {@code player} to the client's receiver when the client plays as that player. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        class_310 client = class_310.method_1551();
        if (client == null || client.getServerPlayer() != player) {
            return;
        }
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) {
            handler.receive(payload, () -> client);
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Fabric API's context also gives the player and a response sender.
     */
    public interface Context {
        class_310 client();
    }
}
