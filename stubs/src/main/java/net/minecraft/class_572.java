// Stand-in for Minecraft 1.21.1 BipedEntityModel (class_572): only its arm pose.
package net.minecraft;

public class class_572 {
    public enum class_573 {
        field_3409,
        field_3410
    }
}
