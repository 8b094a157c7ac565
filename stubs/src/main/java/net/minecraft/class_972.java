// Stand-in for Minecraft 1.21.1 CapeFeatureRenderer (class_972): counts the capes it draws.
package net.minecraft;

public class class_972 {
    private int drawn;

    public void method_4177(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        drawn++;
    }

    public int getDrawn() {
        return drawn;
    }
}
