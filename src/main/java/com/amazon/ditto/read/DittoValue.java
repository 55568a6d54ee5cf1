/*
 * A Value that keeps the untyped input it came from; EMPTY_INPUT is a shared NullValue.
 */
package com.amazon.ditto.read;

import com.amazon.coral.value.NullValue;
import com.amazon.coral.value.Value;
import com.amazon.ditto.Untyped;

public interface DittoValue extends Value {
    Value EMPTY_INPUT = new NullValue();

    /**
     * Returns the original input object.
     */
    Untyped getInputUntyped();
}
