// Stand-in for Minecraft 1.21.1 TrackedData (class_2940): a key of an entity's data tracker.
package net.minecraft;

public record class_2940<T>(int id, class_2941<T> handler) {
}
