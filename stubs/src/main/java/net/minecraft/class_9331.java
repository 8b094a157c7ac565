// Stand-in for Minecraft 1.21.1 ComponentType (class_9331): a typed item-component key.
package net.minecraft;

public record class_9331<T>(String name) {
}
