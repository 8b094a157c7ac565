// Stand-in for Minecraft 1.21.1 Block (class_2248): a block known by its id.
package net.minecraft;

public record class_2248(class_2960 id) {
}
