// Stand-in for Simple Voice Chat's common class: only what flroles calls.
package de.maxhenkel.voicechat;

import de.maxhenkel.voicechat.config.ServerConfig;

public final class Voicechat {
    public static ServerConfig SERVER_CONFIG = new ServerConfig();

    private Voicechat() {
    }
}
