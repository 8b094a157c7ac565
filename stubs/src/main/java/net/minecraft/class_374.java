// Stand-in for Minecraft 1.21.1 ToastManager (class_374): the toasts shown, drawn until they hide.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_374 {
    private final class_310 client;
    private final List<class_368> toasts = new ArrayList<>();

    public class_374(class_310 client) {
        this.client = client;
    }

    public class_310 method_1995() {
        return client;
    }

    public void method_1999(class_368 toast) {
        toasts.add(toast);
    }

    public void draw(class_332 context) {
        // Time is always 0 here; the game passes each toast's time shown.
        toasts.removeIf(toast -> toast.method_1986(context, this, 0L) == class_368.class_369.field_2209);
    }

    public List<class_368> getToasts() {
        return toasts;
    }
}
