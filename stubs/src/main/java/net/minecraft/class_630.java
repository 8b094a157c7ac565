// Stand-in for Minecraft 1.21.1 ModelPart (class_630): a part with named children.
package net.minecraft;

import java.util.Map;

public class class_630 {
    public float field_3654;
    public float field_3675;
    private final Map<String, class_630> children;

    public class_630(Map<String, class_630> children) {
        this.children = children;
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) {
            throw new java.util.NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        // Ignores children and matrices; the game draws cuboids and every child.
        vertices.drawPart(field_3654, field_3675);
    }
}
