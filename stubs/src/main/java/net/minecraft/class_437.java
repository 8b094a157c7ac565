// Stand-in for Minecraft 1.21.1 Screen (class_437): only what flroles calls or overrides, plus click dispatch.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_4068 {
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) {
    }

    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T drawableElement) {
        children.add(drawableElement);
        return drawableElement;
    }

    public void method_25393() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    /**
     * Draws nothing here, unlike the game, which draws the screen background.
     */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25421() {
        return true;
    }

    /**
     * Unlike the game, no background is drawn before the widgets.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) {
            child.method_25394(context, mouseX, mouseY, delta);
        }
    }

    public boolean mouseClicked(double mouseX, double mouseY) {
        for (class_339 child : new ArrayList<>(children)) {
            if (child.mouseClicked(mouseX, mouseY)) {
                return true;
            }
        }
        return false;
    }

    public List<class_339> getChildren() {
        return children;
    }
}
