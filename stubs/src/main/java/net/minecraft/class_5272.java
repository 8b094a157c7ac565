// Stand-in for Minecraft 1.21.1 ModelPredicateProviderRegistry (class_5272): item model properties by item and id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5272 {
    private static final Map<class_1792, Map<class_2960, class_6395>> PROVIDERS = new HashMap<>();

    private class_5272() {
    }

    public static void method_27879(class_1792 item, class_2960 id, class_6395 provider) {
        PROVIDERS.computeIfAbsent(item, ignored -> new HashMap<>()).put(id, provider);
    }

    /**
     * The game looks up by stack, checking global properties first.
     */
    public static class_6395 get(class_1792 item, class_2960 id) {
        return PROVIDERS.getOrDefault(item, Map.of()).get(id);
    }
}
