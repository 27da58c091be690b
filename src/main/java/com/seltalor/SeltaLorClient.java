package com.seltalor;

import com.seltalor.config.SeltaLorConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class SeltaLorClient implements ClientModInitializer {
    public static final String MOD_ID = "seltalor";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    /**
     * Static so SeltaLorHandler can reach the bindings and config through the getters below. All
     * of them are null until onInitializeClient runs.
     */
    private static class_304 seltaLorKey;
    private static class_304 scrollUpKey;
    private static class_304 scrollDownKey;
    private static SeltaLorConfig config;
    
    @Override
    public void onInitializeClient() {
        LOGGER.info("FOV Scroll mod by jdoe initialized!");
        
        config = SeltaLorConfig.load();
        
        seltaLorKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.seltalor.scroll",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_RIGHT_ALT,
            "category.seltalor"
        ));
        
        // Key code -1 registers the binding with no default key. Its presses step the FOV in the
        // tick below only while seltaLorKey passes method_1434().
        scrollUpKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.seltalor.scroll_up",
            class_3675.class_307.field_1668,
            -1,
            "category.seltalor"
        ));
        
        scrollDownKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.seltalor.scroll_down",
            class_3675.class_307.field_1668,
            -1,
            "category.seltalor"
        ));
        
        SeltaLorHandler.register();
        
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // This is retried every tick because the scroll callback can only be installed once
            // method_22683() is non-null. It returns at once after the first success.
            SeltaLorHandler.registerScrollCallback(client);
            SeltaLorHandler.tick(client);
            if (seltaLorKey.method_1434()) {
                // FOV key is held — check the optional scroll up/down bindings
                if (scrollUpKey.method_1436()) {
                    // The magnitude passed is irrelevant because handleMouseScroll uses only the
                    // sign, so each press is one fovStep.
                    SeltaLorHandler.handleMouseScroll(client, 1.0);
                }
                if (scrollDownKey.method_1436()) {
                    SeltaLorHandler.handleMouseScroll(client, -1.0);
                }
            } else {
                // Presses made while the FOV key is up are dropped, so they don't step it later.
                while (scrollUpKey.method_1436()) { }
                while (scrollDownKey.method_1436()) { }
            }
        });
    }
    
    public static class_304 getSeltaLorKey() {
        return seltaLorKey;
    }
    
    public static SeltaLorConfig getConfig() {
        return config;
    }
    
    public static void saveConfig() {
        config.save();
    }
}
