/*
 * While a camera is viewed, turns off cosmetics and emotes in an optional config singleton found
 * by class name through reflection, then restores the earlier values afterwards. The applied flag
 * turns repeated calls with the same value into no-ops, and the saved values are cleared after
 * each restore. If the class, its INSTANCE field or an accessor is missing, the matching step does
 * nothing instead of throwing.
 */
package com.dorvelia.flroles.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class EssentialCosmeticsCompat {
    private static Boolean previousCosmeticsDisabled;
    private static Boolean previousEmotesDisabled;
    private static boolean applied;

    private EssentialCosmeticsCompat() {
    }

    public static void setHidden(boolean hidden) {
        // When the config cannot be found, applied stays unchanged, so a later call tries again.
        if (hidden == applied) {
            return;
        }

        Object config = getConfigInstance();
        if (config == null) {
            return;
        }

        if (hidden) {
            // A getter that fails yields null, and the matching setting is then left untouched on
            // restore.
            previousCosmeticsDisabled = getBoolean(config, "getDisableCosmetics");
            previousEmotesDisabled = getBoolean(config, "getDisableEmotes");
            setBoolean(config, "setDisableCosmetics", true);
            setBoolean(config, "setDisableEmotes", true);
        } else {
            if (previousCosmeticsDisabled != null) {
                setBoolean(config, "setDisableCosmetics", previousCosmeticsDisabled);
            }
            if (previousEmotesDisabled != null) {
                setBoolean(config, "setDisableEmotes", previousEmotesDisabled);
            }
            previousCosmeticsDisabled = null;
            previousEmotesDisabled = null;
        }

        applied = hidden;
    }

    private static Object getConfigInstance() {
        try {
            Class<?> configClass = Class.forName("gg.essential.config.EssentialConfig");
            // INSTANCE is read as a public static field, which is why null is passed as the
            // target.
            return configClass.getField("INSTANCE").get(null);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    private static Boolean getBoolean(Object target, String method) {
        try {
            return (Boolean) target.getClass().getMethod(method).invoke(target);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    private static void setBoolean(Object target, String method, boolean value) {
        try {
            target.getClass().getMethod(method, boolean.class).invoke(target, value);
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
