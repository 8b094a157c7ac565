// Stand-in for Minecraft 1.21.1 ClickableWidget (class_339): only what flroles calls or overrides.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068 {
    private final int x, y;
    protected int field_22758;
    protected int field_22759;
    public boolean field_22763 = true;
    public boolean field_22764 = true;

    /**
     * The message argument is dropped here; the game keeps it as the widget's text.
     */
    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    protected void method_37021(class_6382 builder) {
    }

    protected abstract void method_47399(class_6382 builder);

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) {
            method_48579(context, mouseX, mouseY, delta);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY) {
        if (!field_22763 || !field_22764 || mouseX < x || mouseY < y || mouseX >= x + field_22758 || mouseY >= y + field_22759) {
            return false;
        }
        // No click sound plays here, unlike the game.
        onClick();
        return true;
    }

    protected void onClick() {
    }
}
