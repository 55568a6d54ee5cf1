package com.amazon.coral.value.basic;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

import java.util.Comparator;
import java.util.TreeMap;

/**
 * Value implementation which which Provides a Map view of a collection of
 * zero or more Value objects.  The keys are CharSequence instances.
 */
class ComplexValue extends TreeMap<CharSequence, Object> implements Value {

    /**
     * Constructor to create an initially empty ComplexValue.
     * Members are added via the put methods provided by the Map class.
     */
    public ComplexValue() {
        super();
    }

    public ComplexValue(Comparator<CharSequence> comparator) {
        super(comparator);
    }

    /**
     * Accept a visitor that will visit this object and its members.
     * 
     * @param visitor  ValueVisitor to visit this map and its members
     */
    @Override
    public void accept(ValueVisitor visitor) {
        // On false the members are skipped, but onComplexEnd is still sent so the visitor sees a
        // paired begin and end.
        if (!visitor.onComplexBegin()) {
            visitor.onComplexEnd();
            return;
        }
        // Keys come in TreeMap order: natural order, or the comparator given at construction.
        for (CharSequence key : this.keySet()) {
            // A false return skips this member's value only; onComplexElementEnd is still sent.
            if( visitor.onComplexElementBegin(key) ) {
                Object value = super.get(key);
                if (value instanceof Value) {
                    ((Value)value).accept(visitor);
                } else {
                    visitor.onElement(value);
                }
            }
            visitor.onComplexElementEnd(key);
        }
        visitor.onComplexEnd();
    }

    /**
     * Get a Value nested at the specified path.  This is implemented as
     * a recursive function that will walk through the value tree checking 
     * for the first path element then delegating to that value's getValue
     * function if it is a value.
     * 
     * @param path A fully qualified path to the desired object.
     * @return A read-only Value that can be accepted to get the requested value.
     */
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
        
        // Lookup goes through the map's ordering, so the segment must be comparable with the
        // stored keys.
        Object value = super.get(path[0]);
        if (value instanceof Value) {
            Value dataValue = (Value) value;
            if (path.length == 1) {
                return dataValue;
            } else {
                // Example: path {"a", "b"} looks up "a" and passes {"b"} to that value's getValue.
                CharSequence[] remainingPath = new CharSequence[path.length - 1];
                System.arraycopy(path, 1, remainingPath, 0, remainingPath.length);
                return dataValue.getValue(remainingPath);
            }
        } else if (value != null) {
            // A plain member is wrapped in a new ElementValue, and only at the last segment. A
            // missing or null member gives null, as does a path that continues past a plain
            // member.
            if (path.length == 1) {
                return new ElementValue(value);
            }
        }
        return null;
    }
    
}
