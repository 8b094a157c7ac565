// Stand-in for Minecraft 1.21.1 DefaultedRegistry (class_7922): a registry, as far as flroles sees it.
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
}
