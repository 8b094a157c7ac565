// Stand-in for Simple Voice Chat's config entry: one value with get and set.
package de.maxhenkel.voicechat.config;

public class ConfigEntry<T> {
    private T value;

    public ConfigEntry(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
