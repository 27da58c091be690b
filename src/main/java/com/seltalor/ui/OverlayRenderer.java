/*
 * Holds one status message in static fields and draws it centered near the bottom of the HUD for
 * two seconds, fading out over the last half second. init registers the draw method with the HUD
 * callback; showMessage swaps in new text and color and restarts the timer, so a newer message
 * replaces any shown one.
 */
package com.seltalor.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class OverlayRenderer {
    /**
     * An empty string means no message is active; the renderer clears it on timeout or when
     * drawing throws.
     */
    private static String currentMessage = "";
    private static int messageColor = 0xFFFFFF;
    private static long messageStartTime = 0;
    private static final long MESSAGE_DURATION = 2000; // 2 seconds
    
    public static void init() {
        HudRenderCallback.EVENT.register(OverlayRenderer::renderOverlay);
    }
    
    public static void showMessage(String message, int color) {
        currentMessage = message;
        messageColor = color;
        messageStartTime = System.currentTimeMillis();
    }
    
    
    private static void renderOverlay(class_332 drawContext, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;
        
        // Show status message if active
        if (!currentMessage.isEmpty()) {
            long currentTime = System.currentTimeMillis();
            long elapsed = currentTime - messageStartTime;
            
            if (elapsed > MESSAGE_DURATION) {
                currentMessage = "";
                return;
            }
            
            // Fade out effect
            float alpha = 1.0f;
            if (elapsed > MESSAGE_DURATION - 500) {
                // Falls linearly from 1 to 0, e.g. 1750 ms elapsed gives (2000 - 1750) / 500 =
                // 0.5.
                alpha = (MESSAGE_DURATION - elapsed) / 500.0f;
            }
            
            int screenWidth = client.method_22683().method_4486();
            int screenHeight = client.method_22683().method_4502();
            
            class_2561 messageText = class_2561.method_43470(currentMessage);
            int textWidth = client.field_1772.method_27525(messageText);
            int x = (screenWidth - textWidth) / 2;
            int y = screenHeight - 68;
            
            int alphaValue = (int)(alpha * 255) << 24;
            // Any alpha byte in the caller's color is dropped and replaced by the fade value, so
            // 0.5 puts 127 in the top byte.
            int finalColor = (messageColor & 0x00FFFFFF) | alphaValue;
            
            try {
                drawContext.method_51439(client.field_1772, messageText, x, y, finalColor, true);
            } catch (Exception e) {
                // Fallback if text rendering fails
                currentMessage = "";
            }
        }
        
    }
    
}
