// Stand-in for Minecraft 1.21.1 MutableText (class_5250): a literal or a translation key with a style.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String text;
    private final String translationKey;
    private class_2583 style = class_2583.field_24360;
    private class_124 formatting;

    class_5250(String text, String translationKey) {
        this.text = text;
        this.translationKey = translationKey;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /**
     * Kept apart from the style here; the game merges formatting into the style.
     */
    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public class_2583 getStyle() {
        return style;
    }

    public class_124 getFormatting() {
        return formatting;
    }

    @Override
    public String toString() {
        return text;
    }
}
