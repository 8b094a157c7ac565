// Stand-in for Minecraft 1.21.1 Entity (class_1297): only what flroles calls or overrides.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

/**
 * Keeps position, yaw, a UUID that is random until set, and the removed flag in plain fields, and
 * builds the data tracker once in the constructor through the overridable method_5693. Ticking
 * does nothing and eye height is 0 here, unlike Minecraft. On a client world method_5783 gives a
 * new sound instance straight to the client's sound manager.
 */
public class class_1297 {
    private final class_1299<?> type;
    private class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw;
    private boolean removed;
    public float field_5982;
    public boolean field_23807;
    protected final class_2945 field_6011;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected void method_5693(class_2945.class_9222 builder) {
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world.method_8503();
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public double method_23317() {
        return x;
    }

    public double method_23321() {
        return z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        method_36456(yaw);
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_5636(float bodyYaw) {
    }

    public void method_5847(float headYaw) {
    }

    public double method_5858(class_1297 other) {
        return method_19538().method_1025(other.method_19538());
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_7325() {
        return false;
    }

    public void method_31472() {
        removed = true;
    }

    public void method_5773() {
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public void method_5652(class_2487 nbt) {
    }

    public void method_5749(class_2487 nbt) {
    }

    public boolean method_5696() {
        return false;
    }

    public boolean method_5810() {
        return true;
    }

    public boolean method_30949(class_1297 other) {
        return true;
    }

    public class_243 method_5836(float tickDelta) {
        return new class_243(x, y + getEyeHeight(), z);
    }

    /** Plays a sound at this entity: on the client it is heard at once, on the server the world plays it. */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (world.field_9236) {
            class_310.method_1551().method_1483().method_4873(new class_1102(sound, class_3419.field_15248, class_5819.method_43047()) {
            });
        } else {
            world.method_43128(null, x, y, z, sound, class_3419.field_15248, volume, pitch);
        }
    }

    public class_2561 method_5476() {
        return class_2561.method_43470(method_5667().toString());
    }

    protected double getEyeHeight() {
        return 0.0;
    }

    public class_1299<?> getType() {
        return type;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getYaw() {
        return yaw;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setWorld(class_1937 world) {
        this.world = world;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public class_2945 getDataTracker() {
        return field_6011;
    }
}
