// Stand-in for Minecraft 1.21.1 ItemUsageContext (class_1838): using an item on a block face.
package net.minecraft;

public record class_1838(class_1937 world, class_1657 player, class_1799 stack, class_2338 pos, class_2350 side, class_243 hitPos) {
    public class_1657 method_8036() {
        return player;
    }

    public class_2338 method_8037() {
        return pos;
    }

    public class_2350 method_8038() {
        return side;
    }

    public class_1799 method_8041() {
        return stack;
    }

    public class_1937 method_8045() {
        return world;
    }

    public class_243 method_17698() {
        return hitPos;
    }
}
