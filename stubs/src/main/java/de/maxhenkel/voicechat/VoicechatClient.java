// Stand-in for Simple Voice Chat's client: its config and one speaker whose position it updates each client tick.
package de.maxhenkel.voicechat;

import de.maxhenkel.voicechat.config.ClientConfig;
import de.maxhenkel.voicechat.voice.client.SoundManager;
import de.maxhenkel.voicechat.voice.client.speaker.ALSpeakerBase;
import java.util.UUID;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public final class VoicechatClient {
    public static ClientConfig CLIENT_CONFIG;
    public static ALSpeakerBase SPEAKER;

    private VoicechatClient() {
    }

    public static void init() {
        CLIENT_CONFIG = new ClientConfig();
        SPEAKER = new ALSpeakerBase(new SoundManager(), 48000, 960, UUID.randomUUID());
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 != null) {
                SPEAKER.setPositionSync(client.field_1724.method_19538(), 48.0F);
            }
        });
    }
}
