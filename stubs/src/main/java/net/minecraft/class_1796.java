// Stand-in for Minecraft 1.21.1 ItemCooldownManager (class_1796): cooldown ticks per item.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> cooldowns = new HashMap<>();

    public void method_7906(class_1792 item, int ticks) {
        cooldowns.put(item, ticks);
    }

    public int getCooldown(class_1792 item) {
        return cooldowns.getOrDefault(item, 0);
    }
}
