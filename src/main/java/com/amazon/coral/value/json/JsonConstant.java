package com.amazon.coral.value.json;

/**
 * A list of constants used to support the JSON protocol.
 */
@Deprecated
public abstract class JsonConstant {

    /**
     * The member key name for a polymorphic model.
     */
    public static final String CLASS_NAME = "__type";
}
