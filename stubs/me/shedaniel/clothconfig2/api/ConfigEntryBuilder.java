// Stand-in for Cloth Config's entry builder: it starts a number field or an on/off toggle.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    public FieldBuilder<Double> startDoubleField(class_2561 label, double value) {
        return new FieldBuilder<>(label, value, Double::valueOf);
    }

    public FieldBuilder<Boolean> startBooleanToggle(class_2561 label, boolean value) {
        return new FieldBuilder<>(label, value, text -> switch (text) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new IllegalArgumentException(text);
        });
    }
}
