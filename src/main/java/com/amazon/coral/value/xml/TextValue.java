/*
 * Holds a required piece of text and reports it to a visitor as a single onElement call, with no
 * list or complex events around it.
 */
package com.amazon.coral.value.xml;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;

/**
 * A leaf {@link Value} representing a single String of text.
 */
class TextValue implements Value {
    
    /** The text. */
    private final CharSequence text;
    
    /**
     * Ctor.
     * 
     * @param textSteal
     *            The text.
     */
    public TextValue(final CharSequence textSteal) {
        if (textSteal == null) {
            throw new IllegalArgumentException();
        }
        text = textSteal;
    }
    
    @Override
    public void accept(final ValueVisitor visitor) 
        throws ValueFormatException 
    {
        if (visitor == null) {
            throw new IllegalArgumentException();
        }
        visitor.onElement(text);
    }

    @Override
    public Value getValue(final CharSequence... path) {
        // A leaf has no children, so every path, including an empty one, returns null.
        return null;
    }
}
