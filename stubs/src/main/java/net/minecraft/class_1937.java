// Stand-in for Minecraft 1.21.1 World (class_1937): entities, blocks, time, sounds; only what flroles calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
    private static final class_2680 AIR = new class_2680(new class_2248(class_2960.method_60654("air")));

    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43047();
    private final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_2784 border = new class_2784();
    /**
     * These are the overworld's lowest y and height, fixed for every world here, where the game
     * takes them from each dimension.
     */
    private final class_2874 dimension = new class_2874(-64, 384);
    private final List<class_3414> playedSounds = new ArrayList<>();
    private long time;

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public long method_8510() {
        return time;
    }

    /**
     * Only records the sound, whereas the game's world plays it or sends it to nearby players.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public class_2784 method_8621() {
        return border;
    }

    public class_2874 method_8597() {
        return dimension;
    }

    public <T extends class_1297> List<T> method_18023(class_5575<class_1297, T> filter, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : getEntities()) {
            T cast = filter.downcast(entity);
            if (cast != null && box.contains(entity.method_19538()) && predicate.test(cast)) {
                found.add(cast);
            }
        }
        return found;
    }

    public abstract List<? extends class_1657> method_18456();

    public class_1657 method_18470(UUID uuid) {
        for (class_1657 player : method_18456()) {
            if (player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public class_5819 method_8409() {
        return field_9229;
    }

    public MinecraftServer method_8503() {
        return null;
    }

    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        entities.add(entity);
        return true;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        // A position never set reads as air here, where the game looks the block up in its loaded
        // chunks.
        return blocks.getOrDefault(pos, AIR);
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setBlock(class_2338 pos, class_2248 block) {
        blocks.put(pos, new class_2680(block));
    }

    /** The entities still in the world; removed ones are dropped here. */
    public List<class_1297> getEntities() {
        entities.removeIf(class_1297::isRemoved);
        return new ArrayList<>(entities);
    }

    public void removeEntity(class_1297 entity) {
        entities.remove(entity);
    }

    /** One world tick: time advances and every entity ticks. */
    public void tick() {
        time++;
        for (class_1297 entity : getEntities()) {
            entity.method_5773();
        }
    }

    public List<class_3414> getPlayedSounds() {
        return playedSounds;
    }
}
