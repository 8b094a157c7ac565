// Stand-in for Minecraft 1.21.1 TextRenderer (class_327): six pixels a character.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) {
        return 6 * text.length();
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }
}
