package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

/**
 * <p>
 * Share settings
 * </p>
 */
public class ShareSettings implements Comparable<ShareSettings> {
    /**
     * Class-name hash, 31 plus the name's hash, mixed into hashCode so other model classes with
     * the same fields usually hash differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.ShareSettings");

    /**
     * <p>
     * The expiration date.
     * </p>
     */
    private Date expirationDate;

    /**
     * <p>
     * The password.
     * </p>
     */
    private String password;

    /**
     * <p>
     * Creates a new builder.
     * </p>
     */
    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object left, Object right) {
        return ((left == right) || ((left != null) && left.equals(right)));
    }

    private static int internalHashCodeCompute(Object ... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Checks password, then expiration date. Both nulls count as equal. A field change must be
     * mirrored in hashCode and compareTo.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ShareSettings)) {
            return false;
        }
        final ShareSettings shareSettings = ((ShareSettings) other);
        return (internalEqualityCheck(this.getPassword(), shareSettings.getPassword())
                && internalEqualityCheck(this.getExpirationDate(), shareSettings.getExpirationDate()));

    }

    /**
     * <p>
     * The expiration date.
     * </p>
     */
    public Date getExpirationDate() {
        return expirationDate;
    }

    /**
     * <p>
     * The password.
     * </p>
     */
    public String getPassword() {
        return password;
    }

    /**
     * Same two fields as equals, after the class-name hash.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode,
                this.getPassword(),
                this.getExpirationDate());
    }

    /**
     * <p>
     * The expiration date.
     * </p>
     */
    public void setExpirationDate(Date expirationDate) {
        // Stores the given Date object itself. Changing that Date later changes this object's
        // equals, hashCode and ordering.
        this.expirationDate = expirationDate;
    }

    /**
     * <p>
     * The password.
     * </p>
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Compares this object with the specified object for order.  Returns a
     * negative integer, zero, or a positive integer as this object is less
     * than, equal to, or greater than the specified object.
     *
     * @param other the object to be compared.
     * @return a negative integer, zero, or a positive integer as this object
     *          is less than, equal to, or greater than the specified object.
     */
    @Override
    @Deprecated
    @SuppressWarnings("unchecked")
    public int compareTo(ShareSettings other) {
        // A null argument makes this object sort first instead of throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // Password decides first. Expiration date only breaks ties between equal or both-null
        // passwords, and a null sorts before a non-null value.
        Object thisPassword = this.getPassword();
        Object otherPassword = other.getPassword();
        if (thisPassword != otherPassword) {
            if (thisPassword == null) {
                return -1;
            }
            if (otherPassword == null) {
                return 1;
            }
            int passwordComparison = ((Comparable) thisPassword).compareTo(otherPassword);
            if (passwordComparison != 0) {
                return passwordComparison;
            }
        }
        Object thisExpirationDate = this.getExpirationDate();
        Object otherExpirationDate = other.getExpirationDate();
        if (thisExpirationDate != otherExpirationDate) {
            if (thisExpirationDate == null) {
                return -1;
            }
            if (otherExpirationDate == null) {
                return 1;
            }
            // Date compares by epoch milliseconds, so the earlier expiration sorts first.
            int expirationDateComparison = ((Comparable) thisExpirationDate).compareTo(otherExpirationDate);
            if (expirationDateComparison != 0) {
                return expirationDateComparison;
            }
        }
        return 0;
    }

    /**
     * <p>
     * Builder class for integration with fluent programming interfaces.
     * </p>
     */
    public static class Builder {
        /**
         * <p>
         * The expiration date.
         * </p>
         */
        protected Date expirationDate;

        /**
         * <p>
         * The password.
         * </p>
         */
        protected String password;

        /**
         * <p>
         * Build the final object to be returned.
         * </p>
         */
        public ShareSettings build() {
            final ShareSettings built = new ShareSettings();
            populate(built);
            return built;
        }

        /**
         * <p>
         * Subclasses can override this method to populate additional fields.
         * </p>
         */
        public void populate(ShareSettings built) {
            built.setPassword(this.password);
            built.setExpirationDate(this.expirationDate);
        }

        /**
         * <p>
         * The expiration date.
         * </p>
         */
        public Builder withExpirationDate(Date expirationDate) {
            this.expirationDate = expirationDate;
            return this;
        }

        /**
         * <p>
         * The password.
         * </p>
         */
        public Builder withPassword(String password) {
            this.password = password;
            return this;
        }
    }
}
