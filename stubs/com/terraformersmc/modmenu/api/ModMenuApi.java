// Stand-in for Mod Menu's entrypoint type: it gives the factory of the mod's config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
