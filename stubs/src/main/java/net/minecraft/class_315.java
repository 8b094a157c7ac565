// Stand-in for Minecraft 1.21.1 GameOptions (class_315): only what flroles calls.
package net.minecraft;

public class class_315 {
    public class_304[] field_1852 = new class_304[9];
    private class_5498 perspective = class_5498.field_26664;

    public class_315() {
        for (int i = 0; i < field_1852.length; i++) {
            field_1852[i] = new class_304("key.keyboard." + (i + 1));
        }
    }

    public class_5498 method_31044() {
        return perspective;
    }

    public void setPerspective(class_5498 perspective) {
        this.perspective = perspective;
    }
}
