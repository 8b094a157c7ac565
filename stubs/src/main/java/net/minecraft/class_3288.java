// Stand-in for Minecraft 1.21.1 ResourcePackProfile (class_3288): a resource pack by id.
package net.minecraft;

public record class_3288(String id) {
    public String method_14463() {
        return id;
    }
}
