// Stand-in for Simple Voice Chat's FreecamMode: only what flroles calls.
package de.maxhenkel.voicechat.integration.freecam;

public enum FreecamMode {
    CAMERA,
    PLAYER
}
