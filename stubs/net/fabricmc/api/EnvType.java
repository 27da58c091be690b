// Stand-in for the Fabric loader's list of sides.
package net.fabricmc.api;

public enum EnvType {
    CLIENT
}
