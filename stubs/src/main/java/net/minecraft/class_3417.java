// Stand-in for Minecraft 1.21.1 SoundEvents (class_3417): the two vanilla sounds flroles plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14919 = class_3414.method_47908(class_2960.method_60654("entity.slime.jump"));
    public static final class_3414 field_15167 = class_3414.method_47908(class_2960.method_60654("block.metal.place"));

    private class_3417() {
    }
}
