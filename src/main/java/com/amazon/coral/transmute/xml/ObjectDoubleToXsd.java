/*
 * Writes a Double, checked against a Double model, using Java's own decimal text in one list
 * element, then ends the list and pops the context.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.model.DoubleModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class ObjectDoubleToXsd extends FailingSerializer {
    @Override
    public void onElement(final Transmuter.Context context, final Object object) {
        Model model = context.getModel(Model.class);
        if (!(model instanceof DoubleModel)) {
            throw new SerializationException(
                  ModelIndexes.appendModel("Expected Double, not ", model));
        }

        final ValueVisitor visitor = context.getValueVisitor();
        if (!(object instanceof Double)) {
            throw new SerializationException(
                  "Expected Double, not " + object.getClass());
        }
        visitor.onListElementBegin();
        // String.valueOf uses exponent form outside magnitudes 10^-3 up to 10^7: 0.5 gives "0.5"
        // but 1.0E10 stays "1.0E10", and NaN gives "NaN".
        visitor.onElement(String.valueOf(object));
        visitor.onListElementEnd();
        visitor.onListEnd();
        context.pop();
    }
}
