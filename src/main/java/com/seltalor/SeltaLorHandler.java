/*
 * Turns mouse-wheel steps into FOV changes while the FOV key is held, and uses the same key for a
 * double-press reset and a hold-to-save of the default FOV. SeltaLorClient's end-of-tick hook
 * calls registerScrollCallback and then tick on every tick. The first call that finds a window
 * puts a GLFW scroll callback in front of the game's own, and that callback feeds
 * handleMouseScroll. With smoothing on, handleMouseScroll and resetToDefaultFov only set targetFov
 * and smoothTransition, and tick then moves the option a step per call. All state is static and
 * shared by these methods, and values are cast to int before being written to the option.
 */
package com.seltalor;

import com.seltalor.ui.OverlayRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_315;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWScrollCallback;

@Environment(EnvType.CLIENT)
public class SeltaLorHandler {

    /**
     * Fraction of the last computed FOV that the int option could not store; handleMouseScroll
     * adds it back when no smooth target is pending, and a reset zeroes it.
     */
    private static double scrollAccumulator = 0;
    private static double pendingScrollAmount = 0.0;

    /**
     * Start of the current hold, or -1 while the key is up; tick moves it forward while scrolls
     * keep coming, so the save countdown counts from the last scroll.
     */
    private static long keyHoldStartTime = -1L;
    private static boolean isHoldingKey = false;
    /**
     * Key state from the previous tick, compared with the current one in tick to find press and
     * release edges.
     */
    private static boolean wasKeyPressed = false;
    /**
     * Time of the last handled scroll in ms; it starts at 0, so a first hold is never treated as
     * coming just after a scroll.
     */
    private static long lastScrollTime = 0L;
    /**
     * Largest gap in ms between two presses of the FOV key that counts as a double press.
     */
    private static final long DOUBLE_CLICK_TIME = 500L;

    /**
     * Set only after the GLFW callback is installed, so a failed attempt is tried again on the
     * next tick.
     */
    private static boolean callbackRegistered = false;
    /**
     * Callback that was installed before this one, as returned by glfwSetScrollCallback; scrolls
     * this mod does not handle are forwarded to it.
     */
    private static GLFWScrollCallback originalCallback;

    public static void register() {
        OverlayRenderer.init();
    }
    
    /**
     * Called every tick but does work only once; it waits until method_22683() is non-null because
     * the callback is set on that window's handle.
     */
    public static void registerScrollCallback(class_310 client) {
        if (!callbackRegistered && client.method_22683() != null) {
            try {
                long window = client.method_22683().method_4490();
                
                // glfwSetScrollCallback returns the callback it replaces, which is kept so the
                // game's handler can still be reached.
                originalCallback = GLFW.glfwSetScrollCallback(window, (w, xoffset, yoffset) -> {
                    boolean handled = false;
                    try {
                        // Only handle scroll when no GUI is open
                        if (client.field_1755 == null && yoffset != 0.0) {
                            // A true result means the FOV changed, and the scroll is then not
                            // passed on, so the game does not also act on it.
                            handled = handleMouseScroll(client, yoffset);
                        }
                    } catch (Exception e) {
                        // Caught so an error in the FOV logic does not escape the GLFW callback;
                        // handled stays false, so the scroll falls through to the original
                        // handler.
                        SeltaLorClient.LOGGER.error("Error in scroll callback", e);
                    }
                    // Pass unhandled scrolls on to the game's own handler
                    if (!handled && originalCallback != null) {
                        originalCallback.invoke(w, xoffset, yoffset);
                    }
                });
                
                callbackRegistered = true;
                SeltaLorClient.LOGGER.info("LWJGL scroll callback registered successfully");
            } catch (Exception e) {
                SeltaLorClient.LOGGER.error("Failed to register scroll callback", e);
            }
        }
    }
    
    // Scrolling only changes the FOV while the FOV key is held
    public static boolean handleMouseScroll(class_310 client, double vertical) {
        // With either client field null there is nothing to adjust, and returning false lets the
        // scroll reach the original handler.
        if (client.field_1724 == null || client.field_1687 == null) {
            return false;
        }

        if (vertical == 0) return false;

        // Same hold check as SeltaLorClient's tick, repeated here because the GLFW callback calls
        // this method directly.
        if (!SeltaLorClient.getSeltaLorKey().method_1434()) {
            return false;
        }
        
        class_315 options = client.field_1690;
        // A pending smooth target is stepped from, so quick turns add up. Otherwise the option's
        // int value plus the fraction it could not hold is.
        double currentFov = targetFov >= 0 ? targetFov : options.method_41808().method_41753() + scrollAccumulator;
        double fovStep = SeltaLorClient.getConfig().getFovStep();

        // Only the sign of vertical matters, so a delta of 3.0 moves one step just like 1.0.
        // Example: at 108 with step 5 and max 110, the 113 is clamped to 110 below.
        double newFov = currentFov + (vertical > 0 ? fovStep : -fovStep);

        newFov = Math.max(SeltaLorClient.getConfig().getMinFov(),
                Math.min(SeltaLorClient.getConfig().getMaxFov(), newFov));
        
        if (SeltaLorClient.getConfig().isSmoothTransition()) {
            targetFov = newFov;
            smoothTransition = true;
            // Once tick finishes it writes round(target), and that plus this fraction gives back
            // the target: 72.6 is written as 73 and -0.4 is kept.
            scrollAccumulator = newFov - Math.round(newFov);
        } else {
            // The cast truncates, so 72.5 is stored as 72 and the 0.5 is kept for the next turn.
            options.method_41808().method_41748((int) newFov);
            scrollAccumulator = newFov - (int) newFov;
        }
        
        if (SeltaLorClient.getConfig().isShowFovValue()) {
            // The number shown is newFov cast to int, the requested value rather than what the
            // option holds partway through smoothing.
            showOverlayMessage(client, class_2561.method_43469("seltalor.overlay.fov_value", (int) newFov).getString(), 0x55FF55);
        }
        
        // Recorded so tick holds off the save countdown for 500 ms after each scroll.
        lastScrollTime = System.currentTimeMillis();

        return true;
    }
    
    // Smooth transition state
    private static double targetFov = -1;
    /**
     * True while tick still has to move the option toward targetFov; targetFov is -1 when no
     * target is pending.
     */
    private static boolean smoothTransition = false;
    /**
     * Fractional FOV being eased, kept apart from the int option so small moves add up; -1 means
     * tick rereads it from the option.
     */
    private static double currentFovFloat = -1;

    /**
     * Copy of the last saved or loaded default; resetToDefaultFov rereads it from the config
     * before use.
     */
    private static double savedDefaultFov = 70.0;
    private static boolean showingSaveTimer = false;
    /**
     * Ticks left in the quiet period after a save, during which no countdown is shown and no
     * second save starts.
     */
    private static int saveTimerTicks = 0;

    /**
     * Time of the last press edge, compared against DOUBLE_CLICK_TIME on the next press.
     */
    private static long lastKeyPressTime = 0;
    
    /**
     * wasKeyPressed is updated as the last step, so the edge checks in between see the previous
     * tick's key state.
     */
    public static void tick(class_310 client) {
        if (client.field_1724 == null) return;
        
        // Handle smooth transition
        if (smoothTransition && targetFov >= 0) {
            class_315 options = client.field_1690;
            
            // Initialize currentFovFloat if needed
            if (currentFovFloat < 0) {
                currentFovFloat = options.method_41808().method_41753();
            }
            
            // Move a fixed fraction of the remaining distance each tick
            double smoothSpeed = SeltaLorClient.getConfig().getSmoothSpeed();
            // The default speed 0.08 gives 0.24, so easing from 70 to 80 reaches 72.4 on the first
            // tick (written as 72) and about 74.22 on the next; any speed from about 0.34 up gives
            // 1 and reaches the target in one tick.
            double frameAdjustedSpeed = Math.min(1.0, smoothSpeed * 3.0);
            
            // Snaps once within 0.01, since fractional moves alone only approach the target;
            // resetting targetFov and currentFovFloat to -1 makes handleMouseScroll step from the
            // option again.
            if (Math.abs(currentFovFloat - targetFov) < 0.01) {
                currentFovFloat = targetFov;
                options.method_41808().method_41748((int) Math.round(targetFov));
                smoothTransition = false;
                targetFov = -1;
                currentFovFloat = -1;
            } else {
                currentFovFloat = currentFovFloat + (targetFov - currentFovFloat) * frameAdjustedSpeed;
                options.method_41808().method_41748((int) Math.round(currentFovFloat));
            }
        }
        
        // Check if scroll key is pressed
        boolean isKeyPressed = SeltaLorClient.getSeltaLorKey().method_1434();
        long currentTime = System.currentTimeMillis();

        // Double-click detection
        if (isKeyPressed && !wasKeyPressed) {
            // Checked only on the press edge, and lastKeyPressTime is updated after the check, so
            // presses at 0 and 400 ms reset the FOV but 0 and 600 ms do not.
            if (currentTime - lastKeyPressTime < DOUBLE_CLICK_TIME) {
                resetToDefaultFov(client);
            }
            lastKeyPressTime = currentTime;
            keyHoldStartTime = currentTime;
            isHoldingKey = true;
        }
        
        // On release the countdown and quiet period are cleared, so the next hold starts from
        // zero.
        if (!isKeyPressed && wasKeyPressed) {
            isHoldingKey = false;
            keyHoldStartTime = -1;
            showingSaveTimer = false;
            saveTimerTicks = 0;
        }
        
        // The > 0 test skips the -1 set on release.
        if (isHoldingKey && keyHoldStartTime > 0) {
            long holdTime = currentTime - keyHoldStartTime;
            long timeSinceLastScroll = currentTime - lastScrollTime;
            
            // Within 500 ms of a scroll the start time is moved to now, so after scrolling stops
            // the full 5 seconds are needed again.
            if (timeSinceLastScroll > 500) {
                if (holdTime >= 5000 && !showingSaveTimer) {
                    saveCurrentFovAsDefault(client);
                    showingSaveTimer = true;
                    saveTimerTicks = 60;
                }
                
                if (!showingSaveTimer && holdTime >= 1000) {
                    // Whole seconds remaining: a hold of 1000 to 1999 ms shows 4, and 4000 to 4999
                    // ms shows 1; nothing is shown under one second.
                    int secondsLeft = 5 - (int)(holdTime / 1000);
                    if (secondsLeft > 0) {
                        showOverlayMessage(client, class_2561.method_43469("seltalor.overlay.saving_in", secondsLeft).getString(), 0xFFFF55);
                    }
                }
            } else {
                keyHoldStartTime = currentTime;
            }
        }
        
        // Counts down the 60 ticks set after a save and clears showingSaveTimer at zero.
        if (showingSaveTimer && saveTimerTicks > 0) {
            saveTimerTicks--;
            if (saveTimerTicks <= 0) {
                showingSaveTimer = false;
            }
        }
        
        wasKeyPressed = isKeyPressed;
    }

    /**
     * Saves the option's current int value, not targetFov.
     */
    private static void saveCurrentFovAsDefault(class_310 client) {
        class_315 options = client.field_1690;
        savedDefaultFov = options.method_41808().method_41753();
        
        // The setter clamps the value to 1 to 179, and saveConfig writes the whole config file.
        SeltaLorClient.getConfig().setSavedDefaultFov(savedDefaultFov);
        SeltaLorClient.saveConfig();
        
        showOverlayMessage(client, class_2561.method_43469("seltalor.overlay.fov_saved", (int)savedDefaultFov).getString(), 0x55FF55);
    }
    
    private static void resetToDefaultFov(class_310 client) {
        savedDefaultFov = SeltaLorClient.getConfig().getSavedDefaultFov();
        // Cleared so a fraction left from earlier scrolling is not added to the restored value.
        scrollAccumulator = 0;
        
        if (SeltaLorClient.getConfig().isSmoothTransition()) {
            // currentFovFloat is left as it is, so a reset made during easing continues from the
            // in-between value.
            targetFov = savedDefaultFov;
            smoothTransition = true;
        } else {
            // The cast truncates, so a default of 70.9 set in the menu is applied as 70.
            client.field_1690.method_41808().method_41748((int) savedDefaultFov);
        }
        
        if (SeltaLorClient.getConfig().isShowFovValue()) {
            showOverlayMessage(client, class_2561.method_43469("seltalor.overlay.fov_reset", (int)savedDefaultFov).getString(), 0x55FF55);
        }
    }
    
    /**
     * The message is dropped while field_1724 is null.
     */
    private static void showOverlayMessage(class_310 client, String message, int color) {
        if (client.field_1724 != null) {
            OverlayRenderer.showMessage(message, color);
        }
    }
}
