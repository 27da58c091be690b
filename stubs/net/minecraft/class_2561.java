// Stand-in for the game's text (class_2561): literal, or translated with %s arguments from the
// language files that the game loads into LANGUAGE.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2561 {
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    public final String key;
    private final String string;

    private class_2561(String key, String string) {
        this.key = key;
        this.string = string;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(null, literal);
    }

    public static class_2561 method_43471(String key) {
        return method_43469(key);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, String.format(LANGUAGE.getOrDefault(key, key), args));
    }

    public String getString() {
        return string;
    }
}
