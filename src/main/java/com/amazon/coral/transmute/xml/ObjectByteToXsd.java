/*
 * Writes a Byte, checked against a Byte model, as its decimal text in one list element, then ends
 * the list and pops the context.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.model.ByteModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class ObjectByteToXsd extends FailingSerializer {
    @Override
    public void onElement(final Transmuter.Context context, final Object object) {
        Model model = context.getModel(Model.class);
        if (!(model instanceof ByteModel)) {
            throw new SerializationException(
                  ModelIndexes.appendModel("Expected Byte, not ", model));
        }

        final ValueVisitor visitor = context.getValueVisitor();
        // Only a boxed Byte passes; an Integer holding a small value is rejected even under a Byte
        // model.
        if (!(object instanceof Byte)) {
            throw new SerializationException(
                  "Expected Byte, not " + object.getClass());
        }
        visitor.onListElementBegin();
        // Signed decimal in the range -128 to 127; a byte of -5 is written "-5".
        visitor.onElement(String.valueOf(object));
        visitor.onListElementEnd();
        visitor.onListEnd();
        context.pop();
    }
}
