// Stand-in for Simple Voice Chat's speaker: takes the listener position from the game camera on each position update.
package de.maxhenkel.voicechat.voice.client.speaker;

import de.maxhenkel.voicechat.voice.client.SoundManager;
import java.util.UUID;
import net.minecraft.class_243;
import net.minecraft.class_310;

public class ALSpeakerBase {
    private class_243 listenerPos;

    public ALSpeakerBase(SoundManager soundManager, int sampleRate, int bufferSize, UUID audioChannel) {
    }

    public void setPositionSync(class_243 soundPos, float maxDistance) {
        listenerPos = class_310.method_1551().field_1773.method_19418().method_19326();
    }

    public class_243 getListenerPos() {
        return listenerPos;
    }
}
