// Stand-in for Fabric API's EntityModelLayerRegistry: model data providers by layer.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_5601;
import net.minecraft.class_5607;
import net.minecraft.class_5617;
import net.minecraft.class_630;

public final class EntityModelLayerRegistry {
    private static final Map<class_5601, TexturedModelDataProvider> PROVIDERS = new HashMap<>();

    private EntityModelLayerRegistry() {
    }

    public static void registerModelLayer(class_5601 layer, TexturedModelDataProvider provider) {
        PROVIDERS.put(layer, provider);
    }

    /** The renderer context the game hands to factories: its parts come from the registered layers. */
    public static class_5617.class_5618 rendererContext() {
        return new class_5617.class_5618(layer -> {
            TexturedModelDataProvider provider = PROVIDERS.get(layer);
            if (provider == null) {
                throw new IllegalArgumentException("No model layer " + layer);
            }
            return provider.createModelData().createModel();
        });
    }

    public interface TexturedModelDataProvider {
        class_5607 createModelData();
    }
}
