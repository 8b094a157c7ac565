// Stand-in for Simple Voice Chat's FreecamUtil: where voice is heard from, and whether a freecam is on.
package de.maxhenkel.voicechat.integration.freecam;

import net.minecraft.class_243;
import net.minecraft.class_310;

public final class FreecamUtil {
    private FreecamUtil() {
    }

    public static class_243 getReferencePoint() {
        return class_310.method_1551().field_1773.method_19418().method_19326();
    }

    public static boolean isFreecamEnabled() {
        return false;
    }
}
