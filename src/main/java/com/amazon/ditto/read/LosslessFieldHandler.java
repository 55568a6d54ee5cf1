/*
 * Keeps fields the model does not recognize by recording them as unknown events on the object
 * being read, tagged with the wire format given at construction. The context's type field is never
 * recorded. Any other field requires the object to carry an unknown-events extension.
 */
package com.amazon.ditto.read;

import com.amazon.coral.reflect.UnknownEventsExtensionInternalHelper;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.unknownevents.UnknownEvents;
import com.amazon.coral.value.unknownevents.UnknownEventsExtension;
import com.amazon.ditto.TypeContext;
import com.amazon.ditto.Untyped;
import com.amazon.ditto.util.Constant;
import helpers.MessageHelper;

public class LosslessFieldHandler implements UnknownFieldHandler {

    private final UnknownEvents.WireFormat wireFormat;

    public LosslessFieldHandler(final UnknownEvents.WireFormat wireFormat) {
        this.wireFormat = wireFormat;
    }

    @Override
    public void unknownField(final TypeContext context,
                             final Constant field,
                             final Object obj,
                             final Untyped value) {
        // Type fields are not added to the unknown events.
        if (field.equals(context.typeField)) {
            return;
        }

        final UnknownEventsExtension unknownEventsExtension = UnknownEventsExtensionInternalHelper
                .getUnknownEventsExtension(obj);

        // Only allow adding unknown fields if the model supports it.
        if (unknownEventsExtension == null) {
            // Objects built without an extension cannot keep unknown fields, so reading fails
            // instead of losing data.
            throw new IllegalArgumentException(MessageHelper.appendClassName(obj, new StringBuilder(), " does not support unknown fields"));
        }
        // Each call adds one event whose path holds only the field name and whose payload is the
        // untyped value converted with no feature config.
        unknownEventsExtension.addUnknownEvents(new UnknownEvents(wireFormat, null, new String[]{field.getString()},
                value.as(Value.class, null)));
    }
}
