/*
 * Caches the instinct key state once per refresh so other client code can read whether it is held
 * or was pressed. Held also covers the time a screen is open, because then the bound key is polled
 * directly.
 */
package com.dorvelia.flroles.client;

import dev.doctor4t.wathe.client.WatheClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class CameraInputHelper {
    /**
     * Volatile because they are written by refreshInstinctState and read through the getters,
     * possibly from another thread.
     */
    private static volatile boolean instinctHeld;
    private static volatile boolean instinctPressed;

    private CameraInputHelper() {
    }

    public static boolean isInstinctHeld() {
        return instinctHeld;
    }

    public static boolean isInstinctPressed() {
        return instinctPressed;
    }

    /**
     * Pressed is computed by consuming a queued key press, so calling this more than once per tick
     * can lose presses.
     */
    public static void refreshInstinctState(class_310 client) {
        instinctHeld = computeInstinctHeld(client);
        instinctPressed = computeInstinctPressed(client);
    }

    private static boolean computeInstinctHeld(class_310 client) {
        class_304 keybind = WatheClient.instinctKeybind;
        if (keybind != null) {
            if (keybind.method_1434()) {
                return true;
            }
            // Poll the bound key directly, since the keybind state is not updated while a screen is open
            String translationKey = keybind.method_1428();
            // The key bound to the keybind is looked up from its translation key, so a rebound key
            // is followed.
            class_3675.class_306 key = class_3675.method_15981(translationKey);
            long handle = client.method_22683().method_4490();
            int code = key.method_1444();
            // Mouse-button bindings need the GLFW mouse query; any other binding is checked as a
            // keyboard key.
            if (key.method_1442() == class_3675.class_307.field_1672) {
                return GLFW.glfwGetMouseButton(handle, code) == GLFW.GLFW_PRESS;
            }
            return class_3675.method_15987(handle, code);
        }
        return false;
    }

    /**
     * Uses the keybind's was-pressed check, which consumes one queued press each time it returns
     * true.
     */
    private static boolean computeInstinctPressed(class_310 client) {
        class_304 keybind = WatheClient.instinctKeybind;
        if (keybind != null) {
            return keybind.method_1436();
        }
        return false;
    }
}
