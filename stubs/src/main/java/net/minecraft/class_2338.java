// Stand-in for Minecraft 1.21.1 BlockPos (class_2338): a block position.
package net.minecraft;

public record class_2338(int x, int y, int z) {
}
