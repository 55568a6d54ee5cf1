/*
 * Writes an Integer, checked against an Integer model, as its decimal text in one list element,
 * then ends the list and pops the context.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.model.IntegerModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class ObjectIntegerToXsd extends FailingSerializer {
    @Override
    public void onElement(final Transmuter.Context context, final Object object) {
        Model model = context.getModel(Model.class);
        if (!(model instanceof IntegerModel)) {
            throw new SerializationException(
                    ModelIndexes.appendModel("Expected Integer, not ", model));
        }

        final ValueVisitor visitor = context.getValueVisitor();
        // A Long or Short is rejected even when its value fits in an int.
        if (!(object instanceof Integer)) {
            throw new SerializationException(
                    "Expected Integer, not " + object.getClass());
        }
        visitor.onListElementBegin();
        // Plain signed decimal with no grouping; for example -42 gives "-42" and Integer.MIN_VALUE
        // gives "-2147483648".
        visitor.onElement(String.valueOf(object));
        visitor.onListElementEnd();
        visitor.onListEnd();
        context.pop();
    }
}
