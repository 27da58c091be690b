// Stand-in for Fabric API's key binding registry: it adds the binding to the game's bindings.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 binding) {
        class_304.BINDINGS.put(binding.translationKey, binding);
        return binding;
    }
}
