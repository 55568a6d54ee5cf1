/*
 * Request naming a site id and a cache entity type, filled through setters or Builder; equals,
 * hashCode and compareTo all use these two fields and compare the site id before the entity type.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class InvalidateCacheRequest implements Comparable<InvalidateCacheRequest> {
    /**
     * Computed once from the class name string and mixed into every hashCode, so this part of the
     * hash is the same for all instances.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.InvalidateCacheRequest");

    private String cacheEntityType;
    private String siteId;

    /**
     * A null argument sorts after this object (-1 is returned). Within each field a null value on
     * this side sorts first, and when both values are null or the same reference compareTo is
     * skipped. Example: site ids "a" and "b" give a negative result; equal site ids fall through
     * to the entity types.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated InvalidateCacheRequest toCompare) {
        if (toCompare == null) {
            return -1;
        }

        if (toCompare == this) {
            return 0;
        }

        {
            // Declared as a raw Comparable so the second field can reuse it; the call dispatches
            // to String.compareTo.
            Comparable lhsValue = this.getSiteId();
            String rhsValue = toCompare.getSiteId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }

                if (rhsValue == null) {
                    return 1;
                }

                final int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }

            lhsValue = this.getCacheEntityType();
            rhsValue = toCompare.getCacheEntityType();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }

                if (rhsValue == null) {
                    return 1;
                }

                final int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }
        }

        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * True when both are null or are the same reference; otherwise defers to val1.equals, so a
     * null val1 with a non-null val2 gives false.
     */
    private static boolean internalEqualityCheck(Object val1, Object val2) {
        return val1 == val2 || (val1 != null && val1.equals(val2));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object other) {
        // Also false for null; an instance of a subclass passes this check.
        if (!(other instanceof InvalidateCacheRequest)) {
            return false;
        }

        InvalidateCacheRequest otherObject = (InvalidateCacheRequest) other;

        return internalEqualityCheck(this.getSiteId(), otherObject.getSiteId())
                && internalEqualityCheck(this.getCacheEntityType(), otherObject.getCacheEntityType());
    }

    public String getCacheEntityType() {
        return this.cacheEntityType;
    }

    public String getSiteId() {
        return this.siteId;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode,
                this.getSiteId(),
                this.getCacheEntityType());
    }

    public void setCacheEntityType(String cacheEntityType) {
        this.cacheEntityType = cacheEntityType;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public static class Builder {
        protected String cacheEntityType;
        protected String siteId;

        public InvalidateCacheRequest build() {
            InvalidateCacheRequest result = new InvalidateCacheRequest();
            this.populate(result);
            return result;
        }

        /**
         * Copies both fields, nulls included, so calling it on an existing request overwrites the
         * values already set there.
         */
        public void populate(InvalidateCacheRequest result) {
            result.setSiteId(this.siteId);
            result.setCacheEntityType(this.cacheEntityType);
        }

        public Builder withCacheEntityType(String cacheEntityType) {
            this.cacheEntityType = cacheEntityType;
            return this;
        }

        public Builder withSiteId(String siteId) {
            this.siteId = siteId;
            return this;
        }
    }
}
