// Stand-in for Minecraft 1.21.1 PacketCodec (class_9139): only what flroles calls.
package net.minecraft;

public interface class_9139<B, V> extends class_9141<B, V> {
    void encode(B buf, V value);

    static <B, V> class_9139<B, V> method_56431(V value) {
        // Encoding writes nothing and accepts any value; the game throws if it differs.
        return method_56438((v, buf) -> { }, buf -> value);
    }

    static <B, V> class_9139<B, V> method_56438(class_9143<B, V> encoder, class_9141<B, V> decoder) {
        return new class_9139<>() {
            @Override
            public V decode(B buf) {
                return decoder.decode(buf);
            }

            @Override
            public void encode(B buf, V value) {
                encoder.encode(value, buf);
            }
        };
    }
}
