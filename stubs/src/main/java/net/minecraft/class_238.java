// Stand-in for Minecraft 1.21.1 Box (class_238): only what flroles calls.
package net.minecraft;

public class class_238 {
    private final double minX, minY, minZ, maxX, maxY, maxZ;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }

    public boolean contains(class_243 pos) {
        return pos.field_1352 >= minX && pos.field_1352 < maxX && pos.field_1351 >= minY && pos.field_1351 < maxY
                && pos.field_1350 >= minZ && pos.field_1350 < maxZ;
    }
}
