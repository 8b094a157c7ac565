// Stand-in for Minecraft 1.21.1 Camera (class_4184): only what flroles calls.
package net.minecraft;

public class class_4184 {
    private class_1297 focusedEntity;
    private class_243 pos = new class_243(0, 0, 0);

    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.focusedEntity = focusedEntity;
        // Ignores thirdPerson, which in the game pulls the camera back.
        this.pos = focusedEntity.method_5836(tickDelta);
    }

    public class_243 method_19326() {
        return pos;
    }

    public class_1297 method_19331() {
        return focusedEntity;
    }
}
