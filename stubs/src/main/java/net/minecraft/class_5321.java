// Stand-in for Minecraft 1.21.1 RegistryKey (class_5321): a key named by an id.
package net.minecraft;

public record class_5321<T>(class_2960 id) {
}
