// Stand-in for Minecraft 1.21.1 PlayerEntityRenderer (class_1007): a player's skin and arm pose.
package net.minecraft;

public class class_1007 {
    public class_2960 method_4216(class_742 player) {
        return player.method_52814().comp_1626();
    }

    public static class_572.class_573 method_4210(class_742 player, class_1268 hand) {
        return player.method_5998(hand).isEmpty() ? class_572.class_573.field_3409 : class_572.class_573.field_3410;
    }
}
