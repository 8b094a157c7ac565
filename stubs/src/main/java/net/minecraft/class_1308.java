// Stand-in for Minecraft 1.21.1 MobEntity (class_1308): only what flroles calls or overrides.
package net.minecraft;

public class class_1308 extends class_1309 {
    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        method_5959();
    }

    public static class_5132.class_5133 method_26828() {
        return new class_5132.class_5133();
    }

    protected void method_5959() {
    }

    public boolean method_5947() {
        return false;
    }
}
