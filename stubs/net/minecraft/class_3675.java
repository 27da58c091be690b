// Stand-in for the game's input types (class_3675): the key type of a key binding.
package net.minecraft;

public class class_3675 {
    public enum class_307 {
        field_1668
    }
}
