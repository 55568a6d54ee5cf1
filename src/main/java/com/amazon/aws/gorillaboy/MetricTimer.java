/*
 * A mutable holder for a named timing value, with a Builder, value-based equals and hashCode, and
 * an ordering. The Builder's build creates an empty instance and populate copies time and name
 * onto it. compareTo sorts by time first, then name, with null before non-null for each. equals
 * and hashCode use the same two fields, so sorting, equality and hashing agree on what matters.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class MetricTimer implements java.lang.Comparable<MetricTimer> {

    /**
     * Computed once as 31 plus the hash of the qualified class name and reused in every hashCode
     * call.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.MetricTimer");
    private String name;
    private Double time;

    
    /**
     * <p>Default constructor for MetricTimer object.</p>
     */
    public MetricTimer() {
    }


    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls are equal; otherwise the left value's equals decides, which for Double
        // compares bit patterns, so NaN equals NaN.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }
       
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }
    
    @Override
    @Deprecated
    public int compareTo(@Deprecated MetricTimer other) {
        int diff;
        // A null argument yields -1, placing this timer before null instead of throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Comparable<Double> lhsTime = this.getTime();
        Double rhsTime = other.getTime();
        // Time decides first. Double.compareTo orders NaN above every number and -0.0 below 0.0,
        // so 2.0 against 3.5 gives -1. Equal values in distinct boxes still reach compareTo and
        // fall through to name.
        if (lhsTime != rhsTime) {
            if (lhsTime == null) {
                return -1;
            } else if (rhsTime == null) {
                return 1;
            } else {
                diff = lhsTime.compareTo(rhsTime);
                if (diff != 0) {
                    return diff;
                }
            }
        }
        Comparable<String> lhsName = this.getName();
        String rhsName = other.getName();
        // Name only breaks ties in time; null sorts first, then String.compareTo's character
        // difference, e.g. "b" against "a" gives 1.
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
        protected Double time;
        protected String name;
          
        /**
         * A new instance per call; fields never set on the builder become null on the model.
         */
        public MetricTimer build() {
            MetricTimer model = new MetricTimer();
            this.populate(model);
            return model;
        }
            
        public void populate(MetricTimer model) {
            model.setTime(this.time);
            model.setName(this.name);
        }
            
        public Builder withTime(Double value) {
            this.time = value;
            return this;
        }
              
        public Builder withName(String value) {
            this.name = value;
            return this;
        }
          
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MetricTimer)) {
             return false;
        } else {
             MetricTimer that = (MetricTimer) other;
             return internalEqualityCheck(this.getTime(), that.getTime()) &&
             internalEqualityCheck(this.getName(), that.getName());
        }
    }
    /**
     *  Gets the value of the name property.
     * 
     */
    public String getName() {
        return name;
    }

    /**
     *  Gets the value of the time property.
     * 
     */
    public Double getTime() {
        return time;
    }

    @Override
    public int hashCode() {
        // With time 0.0 and name null the sum is 961 times (31 + classNameHashCode), since Double
        // 0.0 hashes to 0.
        return internalHashCodeCompute(classNameHashCode, this.getTime(), this.getName());
    }

    /**
     *  Sets the value of the name property.
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     *  Sets the value of the time property.
     * 
     */
    public void setTime(Double value) {
        this.time = value;
    }

}
