// Stand-in for Simple Voice Chat's client config: only what flroles calls.
package de.maxhenkel.voicechat.config;

import de.maxhenkel.voicechat.integration.freecam.FreecamMode;

public class ClientConfig {
    public final ConfigEntry<FreecamMode> freecamMode = new ConfigEntry<>(FreecamMode.CAMERA);
}
