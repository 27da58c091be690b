// Stand-in for the game's text renderer (class_327): every character is 6 px wide.
package net.minecraft;

public class class_327 {
    public int method_27525(class_2561 text) {
        return text.getString().length() * 6;
    }
}
