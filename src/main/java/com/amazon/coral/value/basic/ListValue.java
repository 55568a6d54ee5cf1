package com.amazon.coral.value.basic;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

import java.util.ArrayList;

/**
 * Value implementation which permits the use of a List interface to a set of 
 * zero or more Value objects.
 */
class ListValue extends ArrayList<Object> implements Value {

    /**
     * Basic Value type which simply provides a List interface to a group of
     * Value instances.
     *
     */
    public ListValue() { //NOPMD does nothing
        super();
    }

    @Override
    public void accept(ValueVisitor visitor) {
        // As in ComplexValue, a false return skips the elements but onListEnd is still sent.
        if (!visitor.onListBegin()) {
            visitor.onListEnd();
            return;
        }
        for (int i = 0; i < super.size(); i++) {
            // A false return skips this element's value; onListElementEnd is still sent so every
            // begin has its end.
            if( visitor.onListElementBegin() ) {
                Object value = super.get(i);
                if (value instanceof Value) {
                    ((Value)value).accept(visitor);
                } else {
                    visitor.onElement(value);
                }
            }
            visitor.onListElementEnd();
        }
        visitor.onListEnd();
    }


    @Override
    public Value getValue(CharSequence... path) {
        if (path == null) {
            // invalid parameter
            return null;
        }
        if (path.length == 0) {
            // empty path.. 
            return null;
        }

        int index = -1;
        try {
            // Segments are decimal indexes: "2" picks the third element. Non-numeric text gives
            // null, and negative or too-large indexes count as out of bounds.
            index = Integer.parseInt(String.valueOf(path[0]));
        } catch (NumberFormatException ex) {
            return null;
        }
        if (index < 0 || index >= super.size()) {
            // out of bounds
            return null;
        }
        
        Object value = super.get(index);
        if (value instanceof Value) {
            Value dataValue = (Value) value;
            if (path.length == 1) {
                return dataValue; // last element
            } else {
                CharSequence[] remainingPath = new CharSequence[path.length - 1];
                System.arraycopy(path, 1, remainingPath, 0, remainingPath.length);
                return dataValue.getValue(remainingPath);
            }
        } else if (path.length == 1) {
            return new ElementValue(value);
        }
        return null;
    }
    
}
