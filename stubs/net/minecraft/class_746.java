// Stand-in for the game's client player (class_746): a type only.
package net.minecraft;

public class class_746 {
}
