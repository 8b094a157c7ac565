// Stand-in for Minecraft 1.21.1 PlayerEntity (class_1657): only what flroles calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;

/**
 * method_7270 puts the whole stack in the first empty main slot without merging, and method_7353
 * and method_17356 only record the message or sound. Minecraft merges stacks and sends messages
 * and sounds to the player.
 */
public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1796 cooldowns = new class_1796();
    private final List<class_2561> messages = new ArrayList<>();
    private final List<class_3414> heardSounds = new ArrayList<>();
    private boolean spectator;
    public class_1703 field_7512 = new class_1703(inventory);

    public class_1657(class_1937 world, GameProfile profile) {
        super(null, world);
        this.profile = profile;
        setUuid(profile.getId());
    }

    public boolean method_7270(class_1799 stack) {
        return inventory.insertStack(stack);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
        heardSounds.add(sound);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    @Override
    public class_1799 method_6047() {
        return inventory.method_5438(inventory.field_7545);
    }

    @Override
    public class_1799 method_6079() {
        return inventory.method_5438(class_1661.OFF_HAND_SLOT);
    }

    @Override
    public boolean method_7325() {
        return spectator;
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43470(profile.getName());
    }

    /** Each inventory stack ticks in the player's world, as the game does every tick. */
    @Override
    public void method_5773() {
        super.method_5773();
        for (int slot = 0; slot < inventory.field_7547.size(); slot++) {
            class_1799 stack = inventory.field_7547.get(slot);
            if (!stack.isEmpty()) {
                stack.getItem().method_7888(stack, method_37908(), this, slot, slot == inventory.field_7545);
            }
        }
    }

    @Override
    protected double getEyeHeight() {
        return 1.62;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    public List<class_2561> getMessages() {
        return messages;
    }

    public List<class_3414> getHeardSounds() {
        return heardSounds;
    }
}
