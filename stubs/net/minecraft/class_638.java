// Stand-in for the game's client world (class_638): a type only.
package net.minecraft;

public class class_638 {
}
