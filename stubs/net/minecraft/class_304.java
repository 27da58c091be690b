// Stand-in for the game's key binding (class_304): whether it is held now, and a count of presses
// that method_1436() takes one off each time it answers true. The game finds the bindings by their
// translation key.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_304 {
    public static final Map<String, class_304> BINDINGS = new LinkedHashMap<>();
    public final String translationKey;
    private boolean held;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
    }

    public boolean method_1434() {
        return held;
    }

    public boolean method_1436() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    public void setHeld(boolean held) {
        if (held) {
            presses++;
        }
        this.held = held;
    }
}
