// Stand-in for Minecraft 1.21.1 DimensionType (class_2874): the world's lowest y and height.
package net.minecraft;

public record class_2874(int comp_651, int comp_652) {
}
