/*
 * Shows the "win condition met" toast on the client and raises a flag that stays true until
 * resetObjectiveMet is called.
 */
package com.dorvelia.flroles.client;

import dev.doctor4t.wathe.api.WatheRoles;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class BombObjectiveToast {
    private static boolean objectiveMet;

    private BombObjectiveToast() {
    }

    public static void show(String roleId) {
        class_310 client = class_310.method_1551();
        // Without a client or its toast manager there is nowhere to show the toast, so the flag is
        // left untouched as well.
        if (client == null || client.method_1566() == null) {
            return;
        }

        // The flag is set before the toast is queued, so it reads true even while the toast waits
        // to appear.
        objectiveMet = true;

        int headerColor = 0xFCC351;
        // The subtitle uses the killer role's color while the title keeps a fixed gold-like color.
        int killerColor = WatheRoles.KILLER.color();
        class_2561 title = class_2561.method_43470("Win condition met")
            .method_10862(class_2583.field_24360.method_36139(headerColor));
        class_2561 subtitle = class_2561.method_43470("Survive and win with killers")
            .method_10862(class_2583.field_24360.method_36139(killerColor));

        // The toast is shown for 10000 ms, counted from its first draw.
        client.method_1566().method_1999(new AgentObjectiveToast(title, subtitle, 10000L));
    }

    public static boolean isObjectiveMet() {
        return objectiveMet;
    }

    public static void resetObjectiveMet() {
        objectiveMet = false;
    }
}
