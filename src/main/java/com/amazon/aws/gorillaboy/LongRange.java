/*
 * A mutable pair of nullable Long bounds, start and end, with the same builder, equality, hashing
 * and ordering scheme as the other value holders here. The Builder's build makes an empty instance
 * and populate copies start and end onto it. Ordering is by start, then by end. Nothing here
 * enforces any relation between start and end, so start may exceed end or either may be null.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class LongRange implements java.lang.Comparable<LongRange> {

    /**
     * Per-class constant, 31 plus the hash of the qualified class name, mixed into hashCode so it
     * is computed only once.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.LongRange");
    private Long end;
    private Long start;

    
    /**
     * <p>Default constructor for LongRange object.</p>
     */
    public LongRange() {
    }


    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls count as equal; otherwise the left value's equals decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }
       
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }
    
    @Override
    @Deprecated
    public int compareTo(@Deprecated LongRange other) {
        int diff;
        // A null argument gives -1, so a range sorts before null instead of throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Comparable<Long> lhsStart = this.getStart();
        Long rhsStart = other.getStart();
        // Start decides first: null sorts lowest, and for start 10 against 20 Long.compareTo
        // returns -1 without looking at end. Equal but distinct Long boxes reach compareTo, get 0
        // and move on.
        if (lhsStart != rhsStart) {
            if (lhsStart == null) {
                return -1;
            } else if (rhsStart == null) {
                return 1;
            } else {
                diff = lhsStart.compareTo(rhsStart);
                if (diff != 0) {
                    return diff;
                }
            }
        }
        Comparable<Long> lhsEnd = this.getEnd();
        Long rhsEnd = other.getEnd();
        // Reached only when the starts tie; end is then ordered the same way, with null lowest.
        if (lhsEnd != rhsEnd) {
            if (lhsEnd == null) {
                return -1;
            } else if (rhsEnd == null) {
                return 1;
            } else {
                diff = lhsEnd.compareTo(rhsEnd);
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
        protected Long start;
        protected Long end;
          
        /**
         * build and populate together copy start and end onto a new LongRange, setting null for
         * any bound never given.
         */
        public LongRange build() {
            LongRange model = new LongRange();
            this.populate(model);
            return model;
        }
            
        public void populate(LongRange model) {
            model.setStart(this.start);
            model.setEnd(this.end);
        }
            
        public Builder withStart(Long value) {
            this.start = value;
            return this;
        }
              
        public Builder withEnd(Long value) {
            this.end = value;
            return this;
        }
          
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LongRange)) {
             return false;
        } else {
             LongRange that = (LongRange) other;
             return internalEqualityCheck(this.getStart(), that.getStart()) &&
             internalEqualityCheck(this.getEnd(), that.getEnd());
        }
    }
    /**
     *  Gets the value of the end property.
     * 
     */
    public Long getEnd() {
        return end;
    }

    /**
     *  Gets the value of the start property.
     * 
     */
    public Long getStart() {
        return start;
    }

    @Override
    public int hashCode() {
        // Long.hashCode is the value folded to int, so with start 10 and end 20 the sum is 961
        // times (31 + classNameHashCode) plus 310 plus 20.
        return internalHashCodeCompute(classNameHashCode, this.getStart(), this.getEnd());
    }

    /**
     *  Sets the value of the end property.
     * 
     */
    public void setEnd(Long value) {
        this.end = value;
    }

    /**
     *  Sets the value of the start property.
     * 
     */
    public void setStart(Long value) {
        this.start = value;
    }

}
