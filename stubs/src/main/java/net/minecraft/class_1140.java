// Stand-in for Minecraft 1.21.1 SoundSystem (class_1140): keeps where the listener is.
package net.minecraft;

public class class_1140 {
    private class_243 listenerPos;

    public void method_4840(class_4184 camera) {
        listenerPos = camera.method_19326();
    }

    public class_243 getListenerPos() {
        return listenerPos;
    }
}
