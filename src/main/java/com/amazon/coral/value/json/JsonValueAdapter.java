package com.amazon.coral.value.json;

import com.amazon.coral.value.ValueFormatException;

/**
 * An adapter used to build JSON values which prevents serialization of invalid input data.
 * 
 * @see JsonValueVisitor
 */
public class JsonValueAdapter extends PermissiveJsonValueAdapter {

    /** {@inheritDoc} */
    @Override
    public void onElement(Object element) {

        // A NaN or infinite Double is rejected here. The permissive parent would otherwise store
        // it as a string.
        if (element instanceof Double) {
            Double elem = (Double) element;
            if (elem.isNaN() || elem.isInfinite()) {
                throw new ValueFormatException("Infinite or NaN cannot be output to JSON.");
            }
        }

        super.onElement(element);
    }

}
