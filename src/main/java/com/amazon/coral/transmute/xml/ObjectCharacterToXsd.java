/*
 * Writes a Character, checked against a Character model, as a one-character string in a single
 * list element, then ends the list and pops the context.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.model.CharacterModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/** Helps serialize a Character object into its representation in XSD */
class ObjectCharacterToXsd extends FailingSerializer {
    @Override
    public void onElement(final Transmuter.Context context, final Object object) {
        Model model = context.getModel(Model.class);
        if (!(model instanceof CharacterModel)) {
            throw new SerializationException(
                  ModelIndexes.appendModel("Expected Character, not ", model));
        }
        final ValueVisitor visitor = context.getValueVisitor();
        // A one-character String is rejected; the value must be a boxed Character.
        if (!(object instanceof Character)) {
            throw new SerializationException(
                  "Expected Character, not " + object.getClass());
        }
        visitor.onListElementBegin();
        // Gives a string of exactly one UTF-16 unit, for example 'x' becomes "x"; a supplementary
        // character cannot arrive as a single Character.
        visitor.onElement(String.valueOf(object));
        visitor.onListElementEnd();
        visitor.onListEnd();
        context.pop();
    }
}
