/*
 * Serializes a timestamp value as the last item of the current output list: one list element
 * holding the ISO-8601 text, then the list end, after which this serializer pops itself.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.TimestampModel;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import java.time.Instant;
import java.util.Date;

class ObjectTimestampToXsd extends FailingSerializer {

    public ObjectTimestampToXsd() {
    }

    @Override
    public void onElement(final Transmuter.Context context, final Object value) {
        // Both the model and the value are checked. A model that is not a TimestampModel, or a
        // value that is not a Date, raises SerializationException.
        Model model = context.getModel(Model.class);
        if (!(model instanceof TimestampModel)) {
            throw new SerializationException("Expected Timestamp, not " + model);
        }
        if (!(value instanceof Date)) {
            throw new SerializationException("Expected Timestamp, not "
                                             + String.valueOf(value.getClass()));
        }

        ValueVisitor visitor = context.getValueVisitor();
        visitor.onListElementBegin();

        // The milliseconds go through Instant, whose text is in UTC, so a Date of 0 ms is written
        // as 1970-01-01T00:00:00Z.
        visitor.onElement(Instant.ofEpochMilli(((Date)value).getTime()).toString());

        visitor.onListElementEnd();
        visitor.onListEnd();

        context.pop();
    }
}
