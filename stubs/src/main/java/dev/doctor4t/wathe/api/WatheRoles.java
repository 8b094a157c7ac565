// Stand-in for Wathe's WatheRoles: the role list and the game's own roles.
package dev.doctor4t.wathe.api;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2960;

public final class WatheRoles {
    public static final List<Role> ROLES = new ArrayList<>();
    public static final Role CIVILIAN = registerRole(new Role(class_2960.method_60655("wathe", "civilian"), 0x36E51B, true, false, Role.MoodType.REAL, 200, false));
    public static final Role VIGILANTE = registerRole(new Role(class_2960.method_60655("wathe", "vigilante"), 0x1B8AE5, true, false, Role.MoodType.REAL, 200, false));
    public static final Role KILLER = registerRole(new Role(class_2960.method_60655("wathe", "killer"), 0xC13838, false, true, Role.MoodType.FAKE, Integer.MAX_VALUE, true));

    private WatheRoles() {
    }

    public static Role registerRole(Role role) {
        ROLES.add(role);
        return role;
    }
}
