// Stand-in for Minecraft 1.21.1 DamageSource (class_1282): damage of one damage type.
package net.minecraft;

public record class_1282(class_5321<?> type) {
    public boolean method_49708(class_5321<?> key) {
        return type.equals(key);
    }
}
