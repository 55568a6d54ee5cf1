package com.amazon.coral.transmute.xml;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.model.FloatModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * Writes a Float, checked against a Float model, as Java's float text in one list element, then
 * ends the list and pops the context.
 */
class ObjectFloatToXsd extends FailingSerializer {
    @Override
    public void onElement(final Transmuter.Context context, final Object object) {
        final Model model = context.getModel(Model.class);
        if (!(model instanceof FloatModel)) {
            throw new SerializationException(
                    ModelIndexes.appendModel("Expected Float, not ", model));
        }
        final ValueVisitor visitor = context.getValueVisitor();
        // A Double is rejected even when its value fits in a float.
        if (!(object instanceof Float)) {
            throw new SerializationException(
                    "Expected Float, not " + object.getClass());
        }
        visitor.onListElementBegin();
        // Plain form below 10^7 and exponent form from there: 1.5f gives "1.5", while 1.0E7f gives
        // "1.0E7".
        visitor.onElement(String.valueOf(object));
        visitor.onListElementEnd();
        visitor.onListEnd();
        context.pop();
    }
}
