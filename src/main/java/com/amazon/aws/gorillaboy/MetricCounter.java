/*
 * A mutable holder for a named count, with a Builder, value-based equals and hashCode, and an
 * ordering. The Builder's build creates an empty instance and populate copies count and name onto
 * it. compareTo sorts by count first and name second, with null before non-null in each. equals
 * and hashCode cover the same two fields, so ordering, equality and hashing agree on which fields
 * matter.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class MetricCounter implements java.lang.Comparable<MetricCounter> {

    /**
     * Computed once when the class loads as 31 plus the hash of the qualified class name, then
     * reused by every hashCode call.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.MetricCounter");
    private Long count;
    private String name;

    
    /**
     * <p>Default constructor for MetricCounter object.</p>
     */
    public MetricCounter() {
    }


    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Treats two nulls as equal; otherwise the left value's equals decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }
       
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }
    
    @Override
    @Deprecated
    public int compareTo(@Deprecated MetricCounter other) {
        int diff;
        // A null argument yields -1 instead of an exception, so a counter sorts before null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Comparable<Long> lhsCount = this.getCount();
        Long rhsCount = other.getCount();
        // Count is the primary key: a null count sorts first, and counts 3 against 8 give -1 at
        // once. Distinct Long objects holding the same value still reach compareTo, get 0 and fall
        // through to name.
        if (lhsCount != rhsCount) {
            if (lhsCount == null) {
                return -1;
            } else if (rhsCount == null) {
                return 1;
            } else {
                diff = lhsCount.compareTo(rhsCount);
                if (diff != 0) {
                    return diff;
                }
            }
        }
        Comparable<String> lhsName = this.getName();
        String rhsName = other.getName();
        // Names break ties between equal counts; String.compareTo gives a character difference, so
        // "a" against "c" returns -2.
        if (lhsName != rhsName) {
            if (lhsName == null) {
                return -1;
            } else if (rhsName == null) {
                return 1;
            } else {
                diff = lhsName.compareTo(rhsName);
                if (diff != 0) {
                    return diff;
                }
            }
        }
        return 0;
    }
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        protected Long count;
        protected String name;
          
        /**
         * A fresh instance per call; populate writes both fields, so any field left unset on the
         * builder becomes null on the model.
         */
        public MetricCounter build() {
            MetricCounter model = new MetricCounter();
            this.populate(model);
            return model;
        }
            
        public void populate(MetricCounter model) {
            model.setCount(this.count);
            model.setName(this.name);
        }
            
        public Builder withCount(Long value) {
            this.count = value;
            return this;
        }
              
        public Builder withName(String value) {
            this.name = value;
            return this;
        }
          
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MetricCounter)) {
             return false;
        } else {
             MetricCounter that = (MetricCounter) other;
             return internalEqualityCheck(this.getCount(), that.getCount()) &&
             internalEqualityCheck(this.getName(), that.getName());
        }
    }
    /**
     *  Gets the value of the count property.
     * 
     */
    public Long getCount() {
        return count;
    }

    /**
     *  Gets the value of the name property.
     * 
     */
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Hashes the class constant, the count and the name in that order with the 31-based Arrays
        // formula, so swapping the values of count and name changes the result.
        return internalHashCodeCompute(classNameHashCode, this.getCount(), this.getName());
    }

    /**
     *  Sets the value of the count property.
     * 
     */
    public void setCount(Long value) {
        this.count = value;
    }

    /**
     *  Sets the value of the name property.
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

}
