// Stand-in for the Fabric loader's client entrypoint type: the stand-in game calls it at start.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
