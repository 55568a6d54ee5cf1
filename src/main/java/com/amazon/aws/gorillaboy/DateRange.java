package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

/**
 * The members of an arbitrary date range, defined by start and
 * end dates.
 */
public class DateRange implements Comparable<DateRange> {
    /** Hash code of the class name. */
    private static final int classNameHashCode = internalHashCodeCompute(DateRange.class.getName());

    /** The start of the date range. */
    private java.util.Date start;

    /** The end of the date range. */
    private java.util.Date end;

    /**
     * Compares field by field; a {@code null} field sorts before a non-null one, and this object
     * sorts before a {@code null} argument.
     * 
     * @param that
     *        The object to compare with.
     * @return The first non-zero field comparison, or {@code 0} if all fields compare equal.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final DateRange that) {
        // A null argument returns -1 instead of throwing, so an instance always sorts before null.
        if (that == null) {
            return -1;
        } else if (that == this) {
            return 0;
        }

        Comparable thisVal;
        Comparable thatVal;

        // The start date decides first, and the end date only breaks ties. A range starting
        // earlier sorts first whatever its end.
        thisVal = this.getStart();
        thatVal = that.getStart();
        if (thisVal != thatVal) {
            if (thisVal == null) {
                return -1;
            } else if (thatVal == null) {
                return 1;
            }
            // Date.compareTo compares millisecond values, so two Date objects holding the same
            // instant compare as 0.
            int comparison = thisVal.compareTo(thatVal);
            if (comparison != 0) {
                return comparison;
            }
        }

        thisVal = this.getEnd();
        thatVal = that.getEnd();
        if (thisVal != thatVal) {
            if (thisVal == null) {
                return -1;
            } else if (thatVal == null) {
                return 1;
            }
            int comparison = thisVal.compareTo(thatVal);
            if (comparison != 0) {
                return comparison;
            }
        }

        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Performs an equality check, handling {@code null} values appropriately.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    /**
     * Computes the hash code for a sequence of values.
     */
    private static int internalHashCodeCompute(final Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof DateRange)) {
            return false;
        }
        DateRange other = ((DateRange) obj);

        // Date.equals compares millisecond values, so distinct Date objects for the same instant
        // count as equal.
        return (internalEqualityCheck(this.getStart(), other.getStart())
                && internalEqualityCheck(this.getEnd(), other.getEnd()));
    }

    /**
     * Gets the value of the end property.
     * <p>
     * This method returns a reference to the live field, not a copy.
     * 
     * @return The value of the end property.
     */
    public java.util.Date getEnd() {
        return end;
    }

    /**
     * Gets the value of the start property.
     * <p>
     * This method returns a reference to the live field, not a copy.
     * 
     * @return The value of the start property.
     */
    public java.util.Date getStart() {
        return start;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Date is mutable and stored by reference. Changing a stored date after putting the range
        // into a hash-based collection changes its hash code.
        return internalHashCodeCompute(classNameHashCode, this.getStart(), this.getEnd()
                );
    }

    /**
     * Sets the value of the end property.
     * <p>
     * This method stores the value by reference.
     * 
     * @param end
     *        The new value of the end property.
     */
    public void setEnd(final java.util.Date end) {
        this.end = end;
    }

    /**
     * Sets the value of the start property.
     * <p>
     * This method stores the value by reference.
     * 
     * @param start
     *        The new value of the start property.
     */
    public void setStart(final java.util.Date start) {
        this.start = start;
    }

    /**
     * Both dates are optional, and build does not check that start precedes end.
     */
    public static class Builder {

        protected Date end;
        protected Date start;

        public DateRange build() {
            DateRange result = new DateRange();
            populate(result);
            return result;
        }

        public void populate(final DateRange result) {
            // The builder's Date references are passed through, so the builder and the range share
            // the same Date objects.
            result.setStart(start);
            result.setEnd(end);
        }

        public Builder withEnd(Date end) {
            this.end = end;
            return this;
        }

        public Builder withStart(Date start) {
            this.start = start;
            return this;
        }
    }
}
