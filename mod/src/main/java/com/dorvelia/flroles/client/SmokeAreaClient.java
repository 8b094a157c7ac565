/*
 * Keeps client-side smoke areas, each a centre point with start and end times in wall-clock
 * milliseconds, and answers whether a position or the local player lies within 4 units of any live
 * area. Expired areas are removed lazily by the two scanning queries, so the list shrinks only
 * when it is queried or reset. getLocalSmokeAlpha gives full opacity for an area's first 10
 * seconds, fades it linearly to zero over the next 5, and takes the highest value among the areas
 * covering the player. The remaining helpers report the local player's role and spectator state.
 */
package com.dorvelia.flroles.client;

import com.dorvelia.flroles.FLRoles;

import dev.doctor4t.wathe.cca.GameWorldComponent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class SmokeAreaClient {
    /**
     * This is compared against squared distance, so 16 gives a radius of 4.
     */
    private static final double RADIUS_SQ = 16.0;
    /**
     * Expired entries are dropped in place through the iterator while scanning.
     */
    private static final List<SmokeArea> AREAS = new LinkedList<>();

    private SmokeAreaClient() {
    }

    /**
     * An area whose untilMs has already passed is dropped on the next query.
     */
    public static void add(double x, double y, double z, long startMs, long untilMs) {
        AREAS.add(new SmokeArea(new class_243(x, y, z), startMs, untilMs));
    }

    public static boolean isInSmoke(class_243 pos) {
        long now = System.currentTimeMillis();
        // The loop keeps going after a hit so every expired entry is still removed.
        boolean in = false;
        Iterator<SmokeArea> it = AREAS.iterator();
        while (it.hasNext()) {
            SmokeArea area = it.next();
            // At exactly untilMs an area already counts as expired.
            if (now >= area.untilMs()) {
                it.remove();
                continue;
            }
            if (pos.method_1025(area.pos()) <= RADIUS_SQ) {
                in = true;
            }
        }
        return in;
    }

    public static boolean isLocalInSmoke() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) {
            return false;
        }
        return isInSmoke(client.field_1724.method_19538());
    }

    public static boolean isLocalKiller() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) {
            return false;
        }
        // The answer comes from the world's GameWorldComponent, not from local state.
        return GameWorldComponent.KEY.get(client.field_1724.method_37908()).canUseKillerFeatures(client.field_1724);
    }

    public static boolean isLocalBombAgent() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) {
            return false;
        }
        return GameWorldComponent.KEY.get(client.field_1724.method_37908()).isRole(client.field_1724, FLRoles.BOMB_AGENT);
    }

    public static boolean isLocalSpectator() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) {
            return false;
        }
        return client.field_1724.method_7325();
    }

    public static void reset() {
        // This drops every area at once, live or not.
        AREAS.clear();
    }

    public static float getLocalSmokeAlpha() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) {
            return 0.0f;
        }
        long now = System.currentTimeMillis();
        float alpha = 0.0f;
        Iterator<SmokeArea> it = AREAS.iterator();
        while (it.hasNext()) {
            SmokeArea area = it.next();
            if (now >= area.untilMs()) {
                it.remove();
                continue;
            }
            if (client.field_1724.method_19538().method_1025(area.pos()) > RADIUS_SQ) {
                continue;
            }
            // For example, age 12500 gives t = 2500 / 5000 = 0.5 and alpha 0.5, while age 20000
            // clamps t to 1, giving alpha 0 even if untilMs has not yet passed.
            long age = now - area.startMs();
            float localAlpha;
            if (age <= 10000L) {
                localAlpha = 1.0f;
            } else {
                float t = Math.min(1.0f, (float) (age - 10000L) / 5000.0f);
                localAlpha = 1.0f - t;
            }
            // Where areas overlap, the strongest alpha wins rather than the alphas adding up.
            if (localAlpha > alpha) {
                alpha = localAlpha;
            }
        }
        return alpha;
    }

    @Environment(EnvType.CLIENT)
    private record SmokeArea(class_243 pos, long startMs, long untilMs) {
    }
}
