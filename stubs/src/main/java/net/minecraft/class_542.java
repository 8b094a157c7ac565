// Stand-in for Minecraft 1.21.1 RunArgs (class_542): the client's launch arguments.
package net.minecraft;

public class class_542 {
}
