/*
 * Holds a bucket name and an object key as a mutable bean with a fluent Builder. The Builder
 * stores pending values, and build() creates an instance and fills it through populate. equals,
 * hashCode and compareTo all read bucket name first and key second, so two objects equal by equals
 * also compare as 0 and hash alike.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class S3ObjectMetadata implements Comparable<S3ObjectMetadata> {
    /**
     * Class-specific seed at the front of the hashCode array, equal to 31 plus the hash of the
     * class name string.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.S3ObjectMetadata");

    private String bucketName;

    private String key;

    @Deprecated
    @Override
    public int compareTo(@Deprecated final S3ObjectMetadata other) {
        int result;
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Comparable lhs = getBucketName();
        Comparable rhs = other.getBucketName();
        // Skips this field when both sides hold the same reference or are both null.
        if (lhs != rhs) {
            if (lhs == null) {
                return -1;
            }
            if (rhs == null) {
                return 1;
            }
            result = lhs.compareTo(rhs);
            if (result != 0) {
                return result;
            }
        }
        lhs = getKey();
        rhs = other.getKey();
        if (lhs != rhs) {
            if (lhs == null) {
                return -1;
            }
            if (rhs == null) {
                return 1;
            }
            result = lhs.compareTo(rhs);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(final Object a, final Object b) {
        return a == b || a != null && a.equals(b);
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(final Object o) {
        // instanceof makes equals return false for null without a separate check.
        if (!(o instanceof S3ObjectMetadata)) {
            return false;
        }
        final S3ObjectMetadata other = (S3ObjectMetadata) o;
        return internalEqualityCheck(getBucketName(), other.getBucketName())
                && internalEqualityCheck(getKey(), other.getKey());
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public String getKey() {
        return this.key;
    }

    @Override
    public int hashCode() {
        // Seed s, bucket b and key k give ((31 + s) * 31 + b) * 31 + k, nulls as 0; the setters
        // change the result, so an instance must not be mutated while used as a hash key.
        return internalHashCodeCompute(classNameHashCode,
                                       getBucketName(),
                                       getKey());
    }

    public void setBucketName(final String bucketName) {
        this.bucketName = bucketName;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public static class Builder {
        protected String bucketName;

        protected String key;

        public S3ObjectMetadata build() {
            final S3ObjectMetadata value = new S3ObjectMetadata();
            populate(value);
            return value;
        }

        /**
         * Writes both fields onto the target, replacing its values even when the builder's are
         * null.
         */
        public void populate(final S3ObjectMetadata value) {
            value.setBucketName(this.bucketName);
            value.setKey(this.key);
        }

        public Builder withBucketName(final String bucketName) {
            this.bucketName = bucketName;
            return this;
        }

        public Builder withKey(final String key) {
            this.key = key;
            return this;
        }
    }
}
