/*
 * Builds the mod's settings screen for Mod Menu with Cloth Config, one entry per SeltaLorConfig
 * setting. Each entry starts from the value in the shared config and offers the same default and
 * range as that field's initializer and setter. Each edited value goes to the setter, and the
 * saving runnable writes the file through SeltaLorClient.saveConfig. Each call builds a new
 * screen, so the screen shows the current values, including a default FOV saved by holding the
 * key.
 */
package com.seltalor.config;

import com.seltalor.SeltaLorClient;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
    
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The method reference fits ConfigScreenFactory, which is given the screen to return to.
        return this::createConfigScreen;
    }
    
    private class_437 createConfigScreen(class_437 parent) {
        // This is the shared instance, so saved edits take effect in SeltaLorHandler without
        // reloading the file.
        SeltaLorConfig config = SeltaLorClient.getConfig();
        
        // setParentScreen makes closing this screen go back to parent.
        ConfigBuilder builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(class_2561.method_43471("config.seltalor.title"))
            .setSavingRunnable(() -> SeltaLorClient.saveConfig());
        
        ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43471("config.seltalor.category.general"));
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();
        
        // Min and max are edited separately, and each setter clamps only its own value; putting
        // min and max in order is done only by validate when the file is loaded.
        general.addEntry(entryBuilder.startDoubleField(class_2561.method_43471("config.seltalor.min_fov"), config.getMinFov())
            .setDefaultValue(30.0)
            .setMin(1.0)
            .setMax(179.0)
            .setTooltip(class_2561.method_43471("config.seltalor.min_fov.tooltip"))
            .setSaveConsumer(config::setMinFov)
            .build());
        
        general.addEntry(entryBuilder.startDoubleField(class_2561.method_43471("config.seltalor.max_fov"), config.getMaxFov())
            .setDefaultValue(110.0)
            .setMin(1.0)
            .setMax(179.0)
            .setTooltip(class_2561.method_43471("config.seltalor.max_fov.tooltip"))
            .setSaveConsumer(config::setMaxFov)
            .build());
        
        // Added or subtracted once per wheel step in handleMouseScroll; a step of 50 from 70 gives
        // 120, which a max of 110 clamps to 110.
        general.addEntry(entryBuilder.startDoubleField(class_2561.method_43471("config.seltalor.fov_step"), config.getFovStep())
            .setDefaultValue(5.0)
            .setMin(0.1)
            .setMax(50.0)
            .setTooltip(class_2561.method_43471("config.seltalor.fov_step.tooltip"))
            .setSaveConsumer(config::setFovStep)
            .build());
        
        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.seltalor.smooth_transition"), config.isSmoothTransition())
            .setDefaultValue(true)
            .setTooltip(class_2561.method_43471("config.seltalor.smooth_transition.tooltip"))
            .setSaveConsumer(config::setSmoothTransition)
            .build());
        
        // SeltaLorHandler.tick triples this and caps it at 1, so 0.01 closes 3% of the gap per
        // tick and any value from about 0.34 up reaches the target in one tick.
        general.addEntry(entryBuilder.startDoubleField(class_2561.method_43471("config.seltalor.smooth_speed"), config.getSmoothSpeed())
            .setDefaultValue(0.08)
            .setMin(0.01)
            .setMax(1.0)
            .setTooltip(class_2561.method_43471("config.seltalor.smooth_speed.tooltip"))
            .setSaveConsumer(config::setSmoothSpeed)
            .build());
        
        // Covers the messages for scroll steps and resets; the save countdown and save
        // confirmation are shown either way.
        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43471("config.seltalor.show_fov_value"), config.isShowFovValue())
            .setDefaultValue(true)
            .setTooltip(class_2561.method_43471("config.seltalor.show_fov_value.tooltip"))
            .setSaveConsumer(config::setShowFovValue)
            .build());
        
        // Also written by holding the FOV key for 5 seconds, and read by the double-press reset,
        // which casts it to int.
        general.addEntry(entryBuilder.startDoubleField(class_2561.method_43471("config.seltalor.saved_default_fov"), config.getSavedDefaultFov())
            .setDefaultValue(70.0)
            .setMin(1.0)
            .setMax(179.0)
            .setTooltip(class_2561.method_43471("config.seltalor.saved_default_fov.tooltip"))
            .setSaveConsumer(config::setSavedDefaultFov)
            .build());
        
        // build() returns the finished screen that Mod Menu opens.
        return builder.build();
    }
}
