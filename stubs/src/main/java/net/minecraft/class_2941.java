// Stand-in for Minecraft 1.21.1 TrackedDataHandler (class_2941): the value type of tracked data.
package net.minecraft;

public interface class_2941<T> {
}
