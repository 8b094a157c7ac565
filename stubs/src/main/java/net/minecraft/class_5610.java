// Stand-in for Minecraft 1.21.1 ModelPartData (class_5610): a part's cuboids and children.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5610 {
    private final int cuboids;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(int cuboids) {
        this.cuboids = cuboids;
    }

    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
        class_5610 child = new class_5610(builder.getCuboids());
        children.put(name, child);
        return child;
    }

    class_630 createPart() {
        Map<String, class_630> parts = new LinkedHashMap<>();
        children.forEach((name, child) -> parts.put(name, child.createPart()));
        return new class_630(cuboids, parts);
    }
}
