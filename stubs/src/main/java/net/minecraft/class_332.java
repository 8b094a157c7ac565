// Stand-in for Minecraft 1.21.1 DrawContext (class_332): records what is drawn instead of drawing it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** One recorded draw call: kind is "texture", "fill" or "text"; what is the texture id or the text. */
    public record Drawn(String kind, String what, int x, int y, int color) {
    }

    private final int width, height;
    private final class_4587 matrices = new class_4587();
    private final List<Drawn> drawn = new ArrayList<>();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        drawn.add(new Drawn("texture", texture.toString(), x, y, 0));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // The recorded size is x2-x1 by y2-y1, which is negative for reversed corners, where the
        // game swaps the corners first.
        drawn.add(new Drawn("fill", (x2 - x1) + "x" + (y2 - y1), x1, y1, color));
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        return method_51439(renderer, text, x, y, color, true);
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    /**
     * Ignored here, so recorded colors never show a tint, unlike the game, which tints later
     * drawing.
     */
    public void method_51422(float red, float green, float blue, float alpha) {
    }

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        drawn.add(new Drawn("text", text, x, y, color));
        return x + renderer.method_1727(text);
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(renderer, text.getString(), x, y, color, shadow);
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public List<Drawn> getDrawn() {
        return drawn;
    }
}
