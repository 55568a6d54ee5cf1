/*
 * A mutable record of one measurement: a time, a method string, and lists of MetricTimer and
 * MetricCounter entries. The Builder gathers the four values and populate hands them to the
 * setters, which store the same list objects the caller passed, so later changes to those lists
 * show through the model. equals and hashCode use all four fields. compareTo orders by time, then
 * method, then timers, then counters. The lists are compared as Comparable if they implement it;
 * otherwise only equality and hash codes decide.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class MetricData implements java.lang.Comparable<MetricData> {

    /**
     * Per-class constant, 31 plus the hash of the qualified class name; it is the first input to
     * hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.MetricData");
    /**
     * Stored by reference, so whoever holds the list passed in shares it with this object.
     */
    private java.util.List<com.amazon.aws.gorillaboy.MetricCounter> counters;
    private String method;
    private Double time;
    private java.util.List<com.amazon.aws.gorillaboy.MetricTimer> timers;

    
    /**
     * <p>Default constructor for MetricData object.</p>
     */
    public MetricData() {
    }


    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls are equal; otherwise equality is delegated to the left value. For the list
        // fields this means List.equals, which compares elements in order through
        // MetricCounter.equals or MetricTimer.equals.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }
       
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }
    
    @Override
    @Deprecated
    public int compareTo(@Deprecated MetricData other) {
        int diff;
        // A null argument gives -1, so this instance sorts before null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Comparable<Double> lhsTime = this.getTime();
        Double rhsTime = other.getTime();
        // Double.compareTo places NaN above every number and -0.0 below 0.0, so time 1.5 against
        // NaN gives -1.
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
        Comparable<String> lhsMethod = this.getMethod();
        String rhsMethod = other.getMethod();
        // Method strings break ties in time; null sorts first, then String.compareTo's character
        // or length difference decides.
        if (lhsMethod != rhsMethod) {
            if (lhsMethod == null) {
                return -1;
            } else if (rhsMethod == null) {
                return 1;
            } else {
                diff = lhsMethod.compareTo(rhsMethod);
                if (diff != 0) {
                    return diff;
                }
            }
        }
        Object lhsTimers = this.getTimers();
        Object rhsTimers = other.getTimers();
        // Only when time and method tie. A list such as ArrayList is not Comparable, so unequal
        // lists are ordered by hash code. Unequal lists with the same hash count as a tie, and
        // comparison moves on to counters.
        if (lhsTimers != rhsTimers) {
            if (lhsTimers == null) {
                return -1;
            } else if (rhsTimers == null) {
                return 1;
            }
            if (lhsTimers instanceof Comparable<?>) {
                // Raw cast: it relies on the list's own compareTo accepting another list.
                diff = ((Comparable)lhsTimers).compareTo(rhsTimers);
                if (diff != 0) {
                    return diff;
                }
            }
            else if (!lhsTimers.equals(rhsTimers)) {
                // List.hashCode starts at 1 and applies the 31-based formula to the elements, so
                // an empty list hashes to 1 and a one-element list to 31 plus that element's hash.
                int lhsHash = lhsTimers.hashCode();
                int rhsHash = rhsTimers.hashCode();
                if (lhsHash < rhsHash) {
                    return -1;
                } else if (lhsHash > rhsHash) {
                    return 1;
                }
            }
        }
        Object lhsCounters = this.getCounters();
        Object rhsCounters = other.getCounters();
        // Counters are ordered like timers: null first, then compareTo if the list is Comparable,
        // else hash codes, and a hash tie between unequal lists yields 0.
        if (lhsCounters != rhsCounters) {
            if (lhsCounters == null) {
                return -1;
            } else if (rhsCounters == null) {
                return 1;
            }
            if (lhsCounters instanceof Comparable<?>) {
                diff = ((Comparable)lhsCounters).compareTo(rhsCounters);
                if (diff != 0) {
                    return diff;
                }
            }
            else if (!lhsCounters.equals(rhsCounters)) {
                int lhsHash = lhsCounters.hashCode();
                int rhsHash = rhsCounters.hashCode();
                if (lhsHash < rhsHash) {
                    return -1;
                } else if (lhsHash > rhsHash) {
                    return 1;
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
        protected String method;
        protected java.util.List<com.amazon.aws.gorillaboy.MetricTimer> timers;
        protected java.util.List<com.amazon.aws.gorillaboy.MetricCounter> counters;
          
        /**
         * Each call creates a new MetricData, but every model built from the same builder shares
         * the builder's list objects.
         */
        public MetricData build() {
            MetricData model = new MetricData();
            this.populate(model);
            return model;
        }
            
        /**
         * Sets all four fields, so a builder field never set becomes null on the model.
         */
        public void populate(MetricData model) {
            model.setTime(this.time);
            model.setMethod(this.method);
            model.setTimers(this.timers);
            model.setCounters(this.counters);
        }
            
        public Builder withTime(Double value) {
            this.time = value;
            return this;
        }
              
        public Builder withMethod(String value) {
            this.method = value;
            return this;
        }
              
        public Builder withTimers(java.util.List<com.amazon.aws.gorillaboy.MetricTimer> value) {
            this.timers = value;
            return this;
        }
              
        public Builder withCounters(java.util.List<com.amazon.aws.gorillaboy.MetricCounter> value) {
            this.counters = value;
            return this;
        }
          
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MetricData)) {
             return false;
        } else {
             MetricData that = (MetricData) other;
             return internalEqualityCheck(this.getTime(), that.getTime()) &&
             internalEqualityCheck(this.getMethod(), that.getMethod()) &&
             internalEqualityCheck(this.getTimers(), that.getTimers()) &&
             internalEqualityCheck(this.getCounters(), that.getCounters());
        }
    }
    /**
     *  Gets the value of the counters property.
     * 
     */
    public java.util.List<com.amazon.aws.gorillaboy.MetricCounter> getCounters() {
        return counters;
    }

    /**
     *  Gets the value of the method property.
     * 
     */
    public String getMethod() {
        return method;
    }

    /**
     *  Gets the value of the time property.
     * 
     */
    public Double getTime() {
        return time;
    }

    /**
     *  Gets the value of the timers property.
     * 
     */
    public java.util.List<com.amazon.aws.gorillaboy.MetricTimer> getTimers() {
        return timers;
    }

    @Override
    public int hashCode() {
        // The lists contribute their current contents' hashes. Changing a list after the object is
        // placed in a hash-based collection changes this value and can hide the entry.
        return internalHashCodeCompute(classNameHashCode, this.getTime(), this.getMethod(), this.getTimers(), this.getCounters());
    }

    /**
     *  Sets the value of the counters property.
     * 
     */
    public void setCounters(java.util.List<com.amazon.aws.gorillaboy.MetricCounter> value) {
        this.counters = value;
    }

    /**
     *  Sets the value of the method property.
     * 
     */
    public void setMethod(String value) {
        this.method = value;
    }

    /**
     *  Sets the value of the time property.
     * 
     */
    public void setTime(Double value) {
        this.time = value;
    }

    /**
     *  Sets the value of the timers property.
     * 
     */
    public void setTimers(java.util.List<com.amazon.aws.gorillaboy.MetricTimer> value) {
        this.timers = value;
    }

}
