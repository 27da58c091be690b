// Stand-in for the game's GUI screen (class_437): a type only.
package net.minecraft;

public class class_437 {
}
