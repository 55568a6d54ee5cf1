/*
 * Holds a point as two nullable boxed doubles, with a Builder and value semantics. compareTo,
 * equals, hashCode and populate all handle y before x, so sorting orders points by y first and
 * uses x only to break ties.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class Coordinate implements Comparable<Coordinate> {

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.Coordinate");

    /**
     * Boxed, so an unset coordinate stays null, which compareTo sorts before any number.
     */
    private Double x;
    private Double y;

    public Coordinate() {
        super();
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated final Coordinate other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // Example: (x=5, y=1) against (x=0, y=2) is negative because y differs, even though x is
        // larger. Double.compareTo puts -0.0 before 0.0 and NaN after every other value.
        Comparable<Double> lhsY = this.getY();
        Double rhsY = other.getY();
        if (lhsY != rhsY) {
            if (lhsY == null) {
                return -1;
            }
            if (rhsY == null) {
                return 1;
            }
            int value = lhsY.compareTo(rhsY);
            if (value != 0) {
                return value;
            }
        }
        Comparable<Double> lhsX = this.getX();
        Double rhsX = other.getX();
        // Two separately boxed equal values are different references, so they pass this test.
        // compareTo then returns 0, which falls through to the final 0.
        if (lhsX != rhsX) {
            if (lhsX == null) {
                return -1;
            }
            if (rhsX == null) {
                return 1;
            }
            int value = lhsX.compareTo(rhsX);
            if (value != 0) {
                return value;
            }
        }
        return 0;
    }

    public static Coordinate.Builder builder() {
        return new Coordinate.Builder();
    }

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof Coordinate)) {
            return false;
        }
        Coordinate other = (Coordinate) obj;
        boolean equal = true;
        // Double.equals compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0, which
        // matches the compareTo ordering.
        equal = equal && internalEqualityCheck(this.getY(), other.getY());
        equal = equal && internalEqualityCheck(this.getX(), other.getX());
        return equal;
    }

    public Double getX() {
        return x;
    }

    public Double getY() {
        return y;
    }

    @Override
    public int hashCode() {
        // Hashes c, then y, then x with Arrays.hashCode. A Double's hash comes from its bits, so
        // 0.0 and -0.0 hash differently.
        return internalHashCodeCompute(classNameHashCode, this.getY(), this.getX());
    }

    public void setX(final Double parameterValue) {
        this.x = parameterValue;
    }

    public void setY(final Double parameterValue) {
        this.y = parameterValue;
    }

    public static class Builder {

        protected Double x;
        protected Double y;

        /**
         * The builder factory method. 
         * @return The com.amazon.aws.gorillaboy.Coordinate.
         */
        public Coordinate build() {
            Coordinate result = new Coordinate();
            this.populate(result);
            return result;
        }

        /**
         * A helper method for constructing instances.
         * 
         * @param targetObject
         *           The instance to populate.
         */
        public void populate(final Coordinate targetObject) {
            targetObject.setY(this.y);
            targetObject.setX(this.x);
        }

        public Builder withX(final Double x) {
            this.x = x;
            return this;
        }

        public Builder withY(final Double y) {
            this.y = y;
            return this;
        }
    }
}
