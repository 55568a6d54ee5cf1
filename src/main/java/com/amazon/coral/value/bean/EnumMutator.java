/*
 * Rebuilds an enum constant from its name: setting "name" resolves the constant, other names are
 * ignored, and getTarget stays null until a name has been set.
 */
package com.amazon.coral.value.bean;

import com.amazon.coral.reflect.ObjectMutator;

class EnumMutator implements ObjectMutator {
    
    private final Class<? extends Enum> type;
    private Enum<?> e = null;
    
    public EnumMutator(final Class<? extends Enum> type) {
        this.type = type;
    }

    @Override
    public Object getTarget() {
        return e;
    }

    @Override
    public Object set(final Object name, final Object value, final Object defaultValue) {
        if ("name".contentEquals(String.valueOf(name))) {
            // Enum.valueOf throws IllegalArgumentException for an unknown name. A null value
            // becomes "null" and is looked up like any other name.
            e = Enum.valueOf(type, String.valueOf(value));
            return value;
        }
        else {
            return defaultValue;
        }
    }

}
