// Stand-in for Fabric API's ResourceManagerHelper: a mod's built-in pack is known when its folder has a pack.mcmeta.
package net.fabricmc.fabric.api.resource;

import java.nio.file.Files;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class ResourceManagerHelper {
    private ResourceManagerHelper() {
    }

    public static boolean registerBuiltinResourcePack(class_2960 id, ModContainer container, class_2561 displayName, ResourcePackActivationType activationType) {
        if (!Files.isRegularFile(container.getRootPath().resolve("resourcepacks/" + id.method_12832() + "/pack.mcmeta"))) {
            return false;
        }
        class_310.method_1551().method_1520().addKnown(id.toString());
        return true;
    }
}
