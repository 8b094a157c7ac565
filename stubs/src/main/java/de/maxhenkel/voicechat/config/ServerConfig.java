// Stand-in for Simple Voice Chat's server config: only what flroles calls.
package de.maxhenkel.voicechat.config;

public class ServerConfig {
    public final ConfigEntry<Double> broadcastRange = new ConfigEntry<>(48.0);
}
