/*
 * Describes a rectangle by two Coordinate corners, top-left and bottom-right, as a mutable bean
 * with a nested builder. Equality, hashing and ordering check the top-left corner first and the
 * bottom-right second, with nulls matching each other and sorting first.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * This is the object class for Rectangle
 */
public class Rectangle implements Comparable<Rectangle> {
    /**
     * 31 plus the class name string's hash, fixed at class load.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.Rectangle");

    private Coordinate bottomRight;

    private Coordinate topLeft;

    @Override
    @Deprecated
    public int compareTo(@Deprecated Rectangle other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            Coordinate value = getTopLeft();
            Coordinate otherValue = other.getTopLeft();
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int result = value.compareTo(otherValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Coordinate value = getBottomRight();
            Coordinate otherValue = other.getBottomRight();
            // Same reference, including both null, is a tie; a pair tied on both corners ends at
            // 0.
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int result = value.compareTo(otherValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object left, Object right) {
        if (left == right) {
            return true;
        }
        // Null on the left equals only null on the right; otherwise Coordinate's equals decides.
        return (left != null) && left.equals(right);
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Rectangle)) {
            return false;
        }

        Rectangle theOther = (Rectangle) other;
        return (internalEqualityCheck(getTopLeft(), theOther.getTopLeft())
                && internalEqualityCheck(getBottomRight(), theOther.getBottomRight()));
    }

    public Coordinate getBottomRight() {
        return this.bottomRight;
    }

    public Coordinate getTopLeft() {
        return this.topLeft;
    }

    @Override
    public int hashCode() {
        // Corners are hashed in the same order that equals checks them.
        return internalHashCodeCompute(classNameHashCode, getTopLeft(), getBottomRight());
    }

    public void setBottomRight(Coordinate bottomRight) {
        this.bottomRight = bottomRight;
    }

    public void setTopLeft(Coordinate topLeft) {
        this.topLeft = topLeft;
    }

    public static class Builder {
        protected Coordinate bottomRight;

        protected Coordinate topLeft;

        public Rectangle build() {
            Rectangle toBuild = new Rectangle();
            populate(toBuild);
            return toBuild;
        }

        /**
         * Copies both corners as references, nulls included, so a Coordinate given to the builder
         * is shared by every rectangle it builds.
         */
        public void populate(Rectangle toPopulate) {
            toPopulate.setTopLeft(topLeft);
            toPopulate.setBottomRight(bottomRight);
        }

        public Builder withBottomRight(Coordinate inputToSet) {
            this.bottomRight = inputToSet;
            return this;
        }

        public Builder withTopLeft(Coordinate inputToSet) {
            this.topLeft = inputToSet;
            return this;
        }
    }
}
