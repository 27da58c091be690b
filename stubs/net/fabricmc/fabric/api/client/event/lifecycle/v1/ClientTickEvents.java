// Stand-in for Fabric API's client tick events: the game calls the handlers at the end of each tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public class ClientTickEvents {
    public static final Event<Handler> END_CLIENT_TICK = new Event<>();

    public interface Handler {
        void run(class_310 client);
    }
}
