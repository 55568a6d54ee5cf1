package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * <p>
 * Request object for adding an entity as a favorite.
 * </p>
 */
public class CreateFavoriteRequest implements Comparable<CreateFavoriteRequest> {
    /**
     * <p>
     * The authentication token of a user calling the API.
     * </p>
     */
    private String authenticationToken;

    /**
     * <p>
     * The type of the entity.
     * </p>
     */
    private String entityType;

    /**
     * <p>
     * The ID of the entity to add as a favorite.
     * </p>
     */
    private String entityId;

    /**
     * <p>
     * Return a new builder
     * </p>
     */
    public static Builder builder() {
        // Each call returns a new Builder with every field null.
        return new Builder();
    }

    /**
     * <p>
     * Check whether values are equals
     * </p>
     */
    private static boolean internalEqualityCheck(Object thisObj, Object that) {
        return (thisObj == that ? true : thisObj != null && thisObj.equals(that));
    }

    /**
     * <p>
     * Computes a combined hash code of the given values.
     * </p>
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * <p>
     * Hash of the fully qualified class name, mixed into hashCode().
     * </p>
     */
    private static final int classNameHashCode =
            internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateFavoriteRequest");

    /**
     * <p>
     * Check whether two objects are equals
     * </p>
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and other types but accepts subclasses.
        if (!(obj instanceof CreateFavoriteRequest)) {
            return false;
        }
        CreateFavoriteRequest that = (CreateFavoriteRequest) obj;
        // entityType is compared as exact text, so type names that differ only in letter case make
        // requests unequal. authenticationToken takes part as well.
        return (internalEqualityCheck(this.getEntityId(), that.getEntityId())
                && internalEqualityCheck(this.getEntityType(), that.getEntityType()) && internalEqualityCheck(
                this.getAuthenticationToken(), that.getAuthenticationToken()));
    }

    /**
     * <p>
     * Getter for the field <code>authenticationToken</code>.
     * </p>
     *
     * @return The current value of the <code>authenticationToken</code> field,
     *         or null if it hasn't been set.
     */
    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    /**
     * <p>
     * Getter for the field <code>entityId</code>.
     * </p>
     *
     * @return The current value of the <code>entityId</code> field, or null if
     *         it hasn't been set.
     */
    public String getEntityId() {
        return this.entityId;
    }

    /**
     * <p>
     * Getter for the field <code>entityType</code>.
     * </p>
     *
     * @return The current value of the <code>entityType</code> field, or null
     *         if it hasn't been set.
     */
    public String getEntityType() {
        return this.entityType;
    }

    /**
     * <p>
     * Evaluates the hashCode of an object
     * </p>
     */
    @Override
    public int hashCode() {
        // Argument order matches equals. Null fields add 0, and the class-name hash keeps this
        // request apart from other classes that have the same fields.
        return internalHashCodeCompute(classNameHashCode, this.getEntityId(), this.getEntityType(),
                this.getAuthenticationToken());
    }

    /**
     * <p>
     * Setter for the field <code>authenticationToken</code>.
     * </p>
     *
     * @param authenticationToken
     *        A new value for the field.
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * <p>
     * Setter for the field <code>entityId</code>.
     * </p>
     *
     * @param entityId
     *        The new value to set.
     */
    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    /**
     * <p>
     * Setter for the field <code>entityType</code>.
     * </p>
     *
     * @param entityType
     *        The new value to set.
     */
    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    /**
     * <p>
     * Compares two instances
     * </p>
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated CreateFavoriteRequest another) {
        // A null argument gives -1, so a non-null request sorts before null.
        if (another == null) {
            return -1;
        }
        if (another == this) {
            return 0;
        }
        {
            // Priority is entityId, then entityType, then authenticationToken. The first field
            // that differs settles the result.
            String lhsValue = this.getEntityId();
            String rhsValue = another.getEntityId();
            // This is a reference test. Distinct but equal strings reach compareTo and give 0. A
            // null side sorts first.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                final int comparisonResult = lhsValue.compareTo(rhsValue);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            }
        }
        {
            String lhsValue = this.getEntityType();
            String rhsValue = another.getEntityType();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                final int comparisonResult = lhsValue.compareTo(rhsValue);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            }
        }
        {
            String lhsValue = this.getAuthenticationToken();
            String rhsValue = another.getAuthenticationToken();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                final int comparisonResult = lhsValue.compareTo(rhsValue);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            }
        }
        return 0;
    }

    /**
     * The builder does no checks, so a request can be built with any of the three fields unset.
     */
    public static class Builder {
        /**
         * <p>
         * The authentication token of a user calling the API.
         * </p>
         */
        protected String authenticationToken;

        /**
         * <p>
         * The type of the entity.
         * </p>
         */
        protected String entityType;

        /**
         * <p>
         * The ID of the entity to add as a favorite.
         * </p>
         */
        protected String entityId;

        /**
         * <p>
         * Returns a new instance of the object with the current builder
         * configuration.
         * </p>
         */
        public CreateFavoriteRequest build() {
            CreateFavoriteRequest result = new CreateFavoriteRequest();
            populate(result);
            return result;
        }

        /**
         * <p>
         * Populates the information on a new instance accordingly to the
         * current builder configuration.
         * </p>
         */
        public void populate(CreateFavoriteRequest toPopulate) {
            // Every field is copied, nulls included, so populating an existing request replaces
            // all three of its values.
            toPopulate.setEntityId(this.entityId);
            toPopulate.setEntityType(this.entityType);
            toPopulate.setAuthenticationToken(this.authenticationToken);
        }

        /**
         * <p>
         * Sets the value of authenticationToken in the current builder and
         * returns it.
         * </p>
         */
        public Builder withAuthenticationToken(String value) {
            this.authenticationToken = value;
            return this;
        }

        /**
         * <p>
         * Sets the value of entityId in the current builder and returns it.
         * </p>
         */
        public Builder withEntityId(String value) {
            this.entityId = value;
            return this;
        }

        /**
         * <p>
         * Sets the value of entityType in the current builder and returns it.
         * </p>
         */
        public Builder withEntityType(String value) {
            this.entityType = value;
            return this;
        }
    }
}
