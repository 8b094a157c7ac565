// Stand-in for Simple Voice Chat's client sound manager: a constructor argument of speakers.
package de.maxhenkel.voicechat.voice.client;

public class SoundManager {
}
