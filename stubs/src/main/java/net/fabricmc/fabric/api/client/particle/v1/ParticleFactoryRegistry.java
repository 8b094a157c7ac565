// Stand-in for Fabric API's ParticleFactoryRegistry: particle factories by particle type.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2394;
import net.minecraft.class_4002;
import net.minecraft.class_707;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();
    private final Map<class_2394, class_707<?>> factories = new HashMap<>();

    private ParticleFactoryRegistry() {
    }

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public <T extends class_2394> void register(T type, PendingParticleFactory<T> factory) {
        // Made at once with an empty class_4002, whereas Fabric API defers this and gives loaded
        // particle sprites.
        factories.put(type, factory.create(new class_4002() {
        }));
    }

    @SuppressWarnings("unchecked")
    public <T extends class_2394> class_707<T> get(T type) {
        return (class_707<T>) factories.get(type);
    }

    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(class_4002 spriteProvider);
    }
}
