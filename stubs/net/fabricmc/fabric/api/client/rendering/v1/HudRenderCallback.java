// Stand-in for Fabric API's HUD render event: the game calls the handlers each time it draws the HUD.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>();

    void render(class_332 drawContext, class_9779 tickCounter);
}
