// Stand-in for Minecraft 1.21.1 ModelPart (class_630): a part with named children and cuboids.
package net.minecraft;

import java.util.Map;

public class class_630 {
    public float field_3654;
    public float field_3675;
    private final int cuboids;
    private final Map<String, class_630> children;
    private int renders;

    public class_630(int cuboids, Map<String, class_630> children) {
        this.cuboids = cuboids;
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
        renders++;
    }

    public int getCuboids() {
        return cuboids;
    }

    public int getRenders() {
        return renders;
    }
}
