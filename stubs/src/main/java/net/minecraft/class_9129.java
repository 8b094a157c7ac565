// Stand-in for Minecraft 1.21.1 RegistryByteBuf (class_9129): the buffer payload codecs work on.
package net.minecraft;

public class class_9129 extends class_2540 {
}
