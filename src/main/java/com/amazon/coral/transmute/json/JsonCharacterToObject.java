package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * This Serializer is responsible for serializing {@link CharacterModel}'s from a Json string to a {@link Character}.
 *
 * <p>
 * This class can be overridden to allow additional types to be converted to a Character
 */
class JsonCharacterToObject extends FailingSerializer {

    public JsonCharacterToObject() {
    }

    @Override
    public void onElement(Transmuter.Context context, Object entity) {
        final ValueVisitor output = context.getValueVisitor();
        if (entity == null) {
            output.onElement(null);
        } else if (entity instanceof String) {
            String value = (String)entity;
            // Exactly one UTF-16 char is required. An empty string also takes the else branch. A
            // supplementary character such as an emoji has length 2 and is rejected too. Only
            // String is accepted, not other CharSequence types.
            if (value.length() == 1) {
                output.onElement(value.charAt(0));
            } else {
                throw new SerializationException("'" + value + "' contains multiple characters");
            }
        } else {
            throw new SerializationException(getDisplayValue(entity) + " can not be converted to a Character");
        }
        context.pop();
    }
}
