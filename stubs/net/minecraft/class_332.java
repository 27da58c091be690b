// Stand-in for the game's draw context (class_332): it keeps the text drawn in this frame, with its
// position and colour, for the game to print.
package net.minecraft;

public class class_332 {
    public String text;
    public String drawn;

    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        this.text = text.getString();
        drawn = String.format("HUD \"%s\" at %d,%d colour 0x%08X", this.text, x, y, color);
    }
}
