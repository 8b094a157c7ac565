// Stand-in for Simple Voice Chat's client: its config and one speaker whose position it updates when the view moves.
package de.maxhenkel.voicechat;

import de.maxhenkel.voicechat.config.ClientConfig;
import de.maxhenkel.voicechat.voice.client.SoundManager;
import de.maxhenkel.voicechat.voice.client.speaker.ALSpeakerBase;
import java.util.UUID;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_243;

public final class VoicechatClient {
    public static ClientConfig CLIENT_CONFIG;
    public static ALSpeakerBase SPEAKER;
    private static class_243 lastViewPos;

    private VoicechatClient() {
    }

    public static void init() {
        CLIENT_CONFIG = new ClientConfig();
        SPEAKER = new ALSpeakerBase(new SoundManager(), 48000, 960, UUID.randomUUID());
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null) {
                return;
            }
            class_243 viewPos = client.method_1560().method_5836(1.0F);
            if (lastViewPos == null || viewPos.method_1025(lastViewPos) > 0.0) {
                lastViewPos = viewPos;
                SPEAKER.setPositionSync(client.field_1724.method_19538(), 48.0F);
            }
        });
    }
}
