// Stand-in for a Cardinal Components key as Wathe uses it: one component per server world; a client world reads its server world's (as if synced).
package dev.doctor4t.wathe.cca;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;
import net.minecraft.class_638;

public final class ComponentKey<C> {
    private final Map<Object, C> components = new WeakHashMap<>();
    private final Supplier<C> factory;

    ComponentKey(Supplier<C> factory) {
        this.factory = factory;
    }

    public C get(Object provider) {
        Object world = provider instanceof class_638 clientWorld ? clientWorld.getServerWorld() : provider;
        return components.computeIfAbsent(world, ignored -> factory.get());
    }
}
