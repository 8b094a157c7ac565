// Stand-in for Minecraft 1.21.1 DefaultAttributeContainer (class_5132): default attribute values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    public static class class_5133 {
        private final Map<class_6880<?>, Double> values = new LinkedHashMap<>();

        public class_5133 method_26868(class_6880<?> attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public Double get(class_6880<?> attribute) {
            return values.get(attribute);
        }
    }
}
