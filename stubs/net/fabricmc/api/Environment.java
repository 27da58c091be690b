// Stand-in for the Fabric loader's side marker: it only labels the class here.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
