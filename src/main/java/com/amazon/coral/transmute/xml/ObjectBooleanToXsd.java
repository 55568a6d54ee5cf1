/*
 * Writes a Boolean, after checking it against a Boolean model, as one text element, then ends the
 * list and pops the context.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.model.BooleanModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class ObjectBooleanToXsd extends FailingSerializer {
    @Override
    public void onElement(final Transmuter.Context context, final Object object) {
        final Model model = context.getModel(Model.class);
        if (!(model instanceof BooleanModel)) {
            throw new SerializationException(
                    ModelIndexes.appendModel("Expected Boolean, not ", model));
        }
        final ValueVisitor visitor = context.getValueVisitor();
        if (!(object instanceof Boolean)) {
            throw new SerializationException(
                    "Expected Boolean, not " + object.getClass());
        }
        // An earlier onListBegin for this value must precede this call, since only the element and
        // the list end are written here.
        visitor.onListElementBegin();
        // Gives exactly "true" or "false".
        visitor.onElement(String.valueOf(object));
        visitor.onListElementEnd();
        visitor.onListEnd();
        context.pop();
    }
}
