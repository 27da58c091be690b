/*
 * Holds the mod's settings as plain fields that Gson writes to and reads from seltalor.json in the
 * Fabric config directory. load is called from SeltaLorClient and gives the instance the rest of
 * the mod reads through SeltaLorClient.getConfig. The settings menu and the hold-to-save path
 * change it through the setters and then call save. Each numeric setter clamps its value, and
 * validate runs them again after parsing because Gson sets fields directly.
 */
package com.seltalor.config;

import com.seltalor.SeltaLorClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class SeltaLorConfig {
    /**
     * Pretty printing gives a readable multi-line file; Gson leaves static fields like this one
     * out of the JSON.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("seltalor.json");
    
    /**
     * These initializers also act as defaults for keys missing from the file, because Gson creates
     * the object with the no-arg constructor before filling fields.
     */
    private double minFov = 30.0;
    private double maxFov = 110.0;
    private double fovStep = 5.0;
    private boolean smoothTransition = true;
    private double smoothSpeed = 0.08;
    private boolean showFovValue = true;
    
    private double savedDefaultFov = 70.0;
    
    public double getMinFov() {
        return minFov;
    }
    
    public double getMaxFov() {
        return maxFov;
    }
    
    public double getFovStep() {
        return fovStep;
    }
    
    public boolean isSmoothTransition() {
        return smoothTransition;
    }
    
    public double getSmoothSpeed() {
        return smoothSpeed;
    }
    
    public boolean isShowFovValue() {
        return showFovValue;
    }
    
    public double getSavedDefaultFov() {
        return savedDefaultFov;
    }
    
    public void setMinFov(double minFov) {
        // Example: 0 becomes 1 and 200 becomes 179; the value is not compared with maxFov here.
        this.minFov = Math.max(1.0, Math.min(179.0, minFov));
    }
    
    public void setMaxFov(double maxFov) {
        this.maxFov = Math.max(1.0, Math.min(179.0, maxFov));
    }
    
    public void setFovStep(double fovStep) {
        // A step of 0 would make scrolling do nothing, and the 0.1 floor rules that out.
        this.fovStep = Math.max(0.1, Math.min(50.0, fovStep));
    }
    
    public void setSmoothTransition(boolean smoothTransition) {
        this.smoothTransition = smoothTransition;
    }
    
    public void setSmoothSpeed(double smoothSpeed) {
        this.smoothSpeed = Math.max(0.01, Math.min(1.0, smoothSpeed));
    }
    
    public void setShowFovValue(boolean showFovValue) {
        this.showFovValue = showFovValue;
    }
    
    public void setSavedDefaultFov(double savedDefaultFov) {
        this.savedDefaultFov = Math.max(1.0, Math.min(179.0, savedDefaultFov));
    }
    
    public static SeltaLorConfig load() {
        // A missing file, a read or parse error, or JSON that yields null all give defaults. They
        // are written to the file, except after an error, so that the user's file is kept.
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                // Gson writes fields directly, bypassing the setters, so out-of-range values in
                // the file are corrected only by validate.
                SeltaLorConfig config = GSON.fromJson(json, SeltaLorConfig.class);
                if (config != null) {
                    config.validate();
                    return config;
                }
            } catch (Exception e) {
                SeltaLorClient.LOGGER.error("Failed to load config, using defaults", e);
                return new SeltaLorConfig();
            }
        }
        SeltaLorConfig config = new SeltaLorConfig();
        config.save();
        return config;
    }
    
    public void save() {
        try {
            // Creates the config directory if it is absent, then replaces the whole file; a
            // failure is only logged and the in-memory values stay in use.
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, GSON.toJson(this));
        } catch (IOException e) {
            SeltaLorClient.LOGGER.error("Failed to save config", e);
        }
    }
    
    private void validate() {
        setMinFov(minFov);
        setMaxFov(maxFov);
        setFovStep(fovStep);
        setSmoothSpeed(smoothSpeed);
        setSavedDefaultFov(savedDefaultFov);
        
        // Runs after clamping: a min of 200 and a max of 150 become 179 and 150 and are then
        // swapped to 150 and 179.
        if (minFov > maxFov) {
            double temp = minFov;
            minFov = maxFov;
            maxFov = temp;
        }
    }
}
