/*
 * Serializes a string-model value as the last item of the current output list: one list element
 * holding the value, then the list end, after which this serializer pops itself off the context.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.StringModel;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class ObjectStringToXsd extends FailingSerializer {

    public ObjectStringToXsd() {
    }

    @Override
    public void onElement(final Transmuter.Context context, final Object value) {
        // Any model other than StringModel raises a SerializationException before anything is
        // written.
        Model model = context.getModel(Model.class);
        if (!(model instanceof StringModel)) {
            throw new SerializationException("Expected SeedModel, not " + model);
        }

        ValueVisitor visitor = context.getValueVisitor();
        visitor.onListElementBegin();
        visitor.onElement(value);
        visitor.onListElementEnd();
        visitor.onListEnd();

        context.pop();
    }
}
