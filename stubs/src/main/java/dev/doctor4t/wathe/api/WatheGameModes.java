// Stand-in for Wathe's WatheGameModes: the game modes, by id.
package dev.doctor4t.wathe.api;

import net.minecraft.class_2960;

public final class WatheGameModes {
    public static final class_2960 MURDER = class_2960.method_60655("wathe", "murder");
    public static final class_2960 DISCOVERY = class_2960.method_60655("wathe", "discovery");
    public static final class_2960 LOOSE_ENDS = class_2960.method_60655("wathe", "loose_ends");

    private WatheGameModes() {
    }
}
