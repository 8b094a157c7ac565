// Stand-in for Minecraft 1.21.1 DefaultAttributeContainer (class_5132): the attribute builder flroles calls.
package net.minecraft;

public class class_5132 {
    public static class class_5133 {
        public class_5133 method_26868(class_6880<?> attribute, double value) {
            return this;
        }
    }
}
