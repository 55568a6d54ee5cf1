/*
 * Finds the unknown-events extension of the structure being transmuted. It trims the context's
 * current path to the enclosing value, resolves that path against the source value, and returns
 * the extension when the result wraps a bean object that supports one. Otherwise it returns null.
 */
package com.amazon.coral.transmute;

import com.amazon.coral.reflect.UnknownEventsExtensionInternalHelper;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;
import com.amazon.coral.value.unknownevents.UnknownEventsExtension;

public class UnknownEventsBeanValueStructureHelper {

    public static UnknownEventsExtension getCurrentStructureUnknownEventsExtension(Transmuter.Context ct) {
        Value src = ct.getSourceValue();
        String[] leafseg = ct.getCurrentPathSegs();

        // Drop the last path segment unless it is "1"
        if (!"1".equals(leafseg[leafseg.length - 1])) {
            // For the segments a, b, c the lookup uses a, b, while a, 1 is kept whole. An empty
            // segment array throws ArrayIndexOutOfBoundsException in the check above.
            String[] strs = new String[leafseg.length - 1];
            System.arraycopy(leafseg, 0, strs, 0, leafseg.length - 1);
            leafseg = strs;
        }

        Value val = src.getValue(leafseg);
        if (val instanceof BeanValue) {
            Object possibleEvent = ((BeanValue) val).getObject();
            if (UnknownEventsExtensionInternalHelper.supportsExtension(possibleEvent)) {
                return UnknownEventsExtensionInternalHelper.getUnknownEventsExtension(possibleEvent);
            }
        }

        return null;
    }

}
