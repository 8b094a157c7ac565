// Stand-in for Minecraft 1.21.1 TooltipType (class_1836): a descriptor type of appendTooltip.
package net.minecraft;

public interface class_1836 {
}
