// Stand-in for Cloth Config's field builders; what build() gives is the entry itself: a label, a
// value, its default and range, a tooltip and the consumer that Save hands the value to.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;

public class FieldBuilder<T extends Comparable<T>> {
    public final class_2561 label;
    private final Function<String, T> parser;
    private T value;
    private T defaultValue;
    private T min;
    private T max;
    private class_2561 tooltip;
    private Consumer<T> saveConsumer;

    public FieldBuilder(class_2561 label, T value, Function<String, T> parser) {
        this.label = label;
        this.value = value;
        this.parser = parser;
    }

    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public FieldBuilder<T> setMin(T min) {
        this.min = min;
        return this;
    }

    public FieldBuilder<T> setMax(T max) {
        this.max = max;
        return this;
    }

    public FieldBuilder<T> setTooltip(class_2561 tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public FieldBuilder<T> build() {
        return this;
    }

    /** Takes the typed value, or refuses it (false) when it is not of the entry's type or out of range. */
    public boolean set(String text) {
        T typed;
        try {
            typed = parser.apply(text);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (min != null && typed.compareTo(min) < 0 || max != null && typed.compareTo(max) > 0) {
            return false;
        }
        value = typed;
        return true;
    }

    public void save() {
        saveConsumer.accept(value);
    }

    @Override
    public String toString() {
        String range = min == null ? "" : ", " + min + ".." + max;
        return label.key + " \"" + label.getString() + "\" = " + value + " (default " + defaultValue + range + ") "
                + tooltip.getString();
    }
}
