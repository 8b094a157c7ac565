// Stand-in for Minecraft 1.21.1 EntityModelLayer (class_5601): a model layer id.
package net.minecraft;

public record class_5601(class_2960 id, String name) {
}
