// Stand-in for Cloth Config's screen builder: the screen it builds holds the entries of its
// categories; Save hands each value to its save consumer, then runs the saving runnable.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigBuilder {
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
    private class_2561 title;
    private Runnable savingRunnable;

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    /**
     * The parent is ignored in this stub, unlike Cloth Config, which keeps it as the screen to
     * return to when the config screen closes.
     */
    public ConfigBuilder setParentScreen(class_437 parent) {
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigCategory getOrCreateCategory(class_2561 name) {
        return categories.computeIfAbsent(name.getString(), n -> new ConfigCategory());
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public Screen build() {
        Screen screen = new Screen();
        categories.values().forEach(category -> screen.entries.addAll(category.entries));
        return screen;
    }

    public class Screen extends class_437 {
        public final List<FieldBuilder<?>> entries = new ArrayList<>();

        public class_2561 title() {
            return title;
        }

        public void save() {
            entries.forEach(FieldBuilder::save);
            savingRunnable.run();
        }
    }
}
