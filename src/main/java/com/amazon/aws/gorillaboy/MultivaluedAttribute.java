/*
 * An Attribute subtype that adds a list of string values. Its Builder extends Attribute.Builder:
 * populate first runs the inherited populate, then sets the values. withName is overridden to
 * return this subtype's Builder, so chaining can continue to withValues. equals and hashCode
 * combine the inherited result with the values list. compareTo orders by the values and hands ties
 * to Attribute's ordering.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class MultivaluedAttribute extends com.amazon.aws.gorillaboy.Attribute {

    /**
     * Per-class constant, 31 plus the hash of the qualified class name, added next to the
     * inherited hash in hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.MultivaluedAttribute");
    private java.util.List<String> values;

    
    /**
     * <p>Default constructor for MultivaluedAttribute object.</p>
     */
    public MultivaluedAttribute() {
    }


    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls are equal; otherwise List.equals decides, element by element in order.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }
       
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    private static int internalCompareLists(java.util.List<String> lhs, java.util.List<String> rhs) {
        // Lexicographic order over the shared prefix: ["a","b"] against ["a","c"] returns -1 at
        // index 1. A null element sorts before a non-null one.
        int n = Math.min(lhs.size(), rhs.size());
        for (int i = 0; i < n; i++) {
            String a = lhs.get(i);
            String b = rhs.get(i);
            if (a != b) {
                if (a == null) {
                    return -1;
                } else if (b == null) {
                    return 1;
                }
                int d = a.compareTo(b);
                if (d != 0) {
                    return d;
                }
            }
        }
        // The prefixes match, so the shorter list comes first: ["a"] against ["a","b"] gives
        // Integer.compare(1, 2), which is -1.
        return Integer.compare(lhs.size(), rhs.size());
    }
    
    @Override
    @Deprecated
    public int compareTo(@Deprecated Attribute other) {
        MultivaluedAttribute myOther;
        int diff;
        // A null argument yields -1, so this attribute sorts before null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // Any other kind of Attribute gets 1, so this instance sorts after it whatever the field
        // values.
        if (!(other instanceof MultivaluedAttribute)) {
            return 1;
        }
        else {
            myOther = (MultivaluedAttribute) other;
        }
        Object lhsValues = this.getValues();
        Object rhsValues = myOther.getValues();
        // A null values list sorts first. A list such as ArrayList is not Comparable, so unequal
        // lists are ordered by hash code.
        if (lhsValues != rhsValues) {
            if (lhsValues == null) {
                return -1;
            } else if (rhsValues == null) {
                return 1;
            }
            if (lhsValues instanceof Comparable<?>) {
                diff = ((Comparable)lhsValues).compareTo(rhsValues);
                if (diff != 0) {
                    return diff;
                }
            }
            else if (!lhsValues.equals(rhsValues)) {
                int lhsHash = lhsValues.hashCode();
                int rhsHash = rhsValues.hashCode();
                if (lhsHash < rhsHash) {
                    return -1;
                } else if (lhsHash > rhsHash) {
                    return 1;
                }
                // Reached only for unequal lists with equal hash codes; the element-wise ordering
                // then gives the result, even when it is 0.
                return internalCompareLists(this.getValues(), myOther.getValues());
            }
        }
        // Reached only when the values are equal, so the inherited fields
        // decide.
        return super.compareTo(other);
    }
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Inherits the builder for Attribute's own fields, assumed here to include the name passed to
     * withName.
     */
    public static class Builder extends com.amazon.aws.gorillaboy.Attribute.Builder {
        protected java.util.List<String> values;
          
        @Override
        public MultivaluedAttribute build() {
            // Calls populate with a MultivaluedAttribute, so the overload below runs and fills
            // both the inherited fields and values.
            MultivaluedAttribute model = new MultivaluedAttribute();
            this.populate(model);
            return model;
        }
            
        @Override
        public Builder withName(String value) {
            super.withName(value);
            return this;
        }
         
        public void populate(MultivaluedAttribute model) {
            // Inherited fields are set before values, and a values field never set on the builder
            // becomes null on the model.
            super.populate(model);
            model.setValues(this.values);
        }
            
        public Builder withValues(java.util.List<String> value) {
            this.values = value;
            return this;
        }
          
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MultivaluedAttribute)) {
             return false;
        } else {
             MultivaluedAttribute that = (MultivaluedAttribute) other;
             // The instanceof check above means an instance equals only other MultivaluedAttribute
             // instances whose inherited fields and values both match.
             return super.equals(other) &&
             internalEqualityCheck(this.getValues(), that.getValues());
        }
    }
    /**
     *  Gets the value of the values property.
     * 
     */
    public java.util.List<String> getValues() {
        return values;
    }

    @Override
    public int hashCode() {
        // Hashes the inherited hash, the class constant and the values list together, so values
        // alone cannot make two attributes with different inherited fields collide.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, this.getValues());
    }

    /**
     *  Sets the value of the values property.
     * 
     */
    public void setValues(java.util.List<String> value) {
        this.values = value;
    }

}
