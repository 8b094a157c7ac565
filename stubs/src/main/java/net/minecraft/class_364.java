// Stand-in for Minecraft 1.21.1 Element (class_364): a GUI element that takes clicks.
package net.minecraft;

public interface class_364 {
    boolean mouseClicked(double mouseX, double mouseY);
}
