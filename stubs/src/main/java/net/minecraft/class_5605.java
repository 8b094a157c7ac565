// Stand-in for Minecraft 1.21.1 Dilation (class_5605): a cuboid's growth.
package net.minecraft;

public record class_5605(float radius) {
}
