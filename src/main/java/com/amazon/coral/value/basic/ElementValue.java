package com.amazon.coral.value.basic;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

/**
 * Basic Value implementation which which represents a single element without
 * any other Value members.
 */
class ElementValue implements Value {
    private Object element = null;
    /**
     * Records whether set was ever called, so a value set to null is different from no value.
     */
    private boolean empty = true;

    /**
     * Basic Value type which wraps a single object as a Value.
     *
     */
    public ElementValue() { //NOPMD does nothing
    }

    /**
     * Constructor which sets the initial value.
     * 
     * @see #set(Object)
     */
    public ElementValue(Object value) {
        this.set(value);
    }

    @Override
    public void accept(ValueVisitor visitor) {
        // A wrapped Value visits itself. A plain element is sent once, even null after set(null);
        // nothing is sent if set was never called.
        if (element instanceof Value) {
            ((Value)element).accept(visitor);
        } else {
            if( !empty ) {
                visitor.onElement(element);
            }
        }
    }

    /** 
     * Checks for equality with another ElementValue.
     * 
     * @param   obj   the reference object with which to compare.
     * @return  {@code true} if this object is the same as the obj
     *          argument; {@code false} otherwise.  
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ElementValue)) {
            return false;
        } else {
            ElementValue other = (ElementValue)obj;
            // An unset element equals only another unset one.
            if (empty || other.empty) {
                return empty == other.empty;
            }
            // Past this check a null element means both are null, so the identity test returns
            // true before equals is reached.
            if (element == null && other.element != null) {
                return false;
            }
            // check for nulls and same
            return element == other.element 
                   || element.equals(other.element);
        }
    }

    /**
     * Returns the data held by this element
     */
    public Object get() {
        return this.element;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Value getValue(CharSequence... path) {
        // Only a wrapped Value can be navigated; a plain element gives null for any path.
        if (element instanceof Value) {
            return ((Value)element).getValue(path);
        }
        return null;
    }

    /**
     * Calculates a hash of the element
     */
    @Override
    public int hashCode() {
        return element == null ? 0 : element.hashCode();
    }

    /**
     * Sets data held by this element
     * 
     * @param  value element data
     * @return the previous value held by this element or null if unknown.
     */
    public Object set(Object value) {
        // store previous value to return
        final Object previous = this.element;
        this.element = value;
        // Marks the element as set even when value is null. previous is null if nothing was set
        // before.
        this.empty = false;
        return previous;
    }
}
