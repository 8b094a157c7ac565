// Stand-in for Fabric API's FabricDefaultAttributeRegistry: takes default attributes; the stand-in entities have none.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1299;
import net.minecraft.class_5132;

public final class FabricDefaultAttributeRegistry {
    private FabricDefaultAttributeRegistry() {
    }

    public static void register(class_1299<?> type, class_5132.class_5133 builder) {
    }
}
