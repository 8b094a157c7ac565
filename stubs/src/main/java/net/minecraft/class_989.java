// Stand-in for Minecraft 1.21.1 HeldItemFeatureRenderer (class_989): records the held stacks it draws.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_989 {
    private final List<class_1799> drawn = new ArrayList<>();

    public void method_4192(class_1309 entity, class_1799 stack, class_811 mode, class_1306 arm, class_4587 matrices, class_4597 vertexConsumers, int light) {
        drawn.add(stack);
    }

    public List<class_1799> getDrawn() {
        return drawn;
    }
}
