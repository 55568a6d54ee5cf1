package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Map;

/**
 * <p>
 * The create CreateCustomMetadata request object.
 * </p>
 */
public class CreateCustomMetadataRequest implements Comparable<CreateCustomMetadataRequest> {
    /**
     * <p>
     * Custom metadata in the form of name-value pairs.
     * </p>
     */
    private Map<String, String> customMetadata;

    /**
     * <p>
     * The ID of the document version.
     * </p>
     */
    private String versionId;

    /**
     * <p>
     * The authentication token of a user calling the API.
     * </p>
     */
    private String authenticationToken;

    /**
     * <p>
     * The ID of the resource.
     * </p>
     */
    private String resourceId;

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
            internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateCustomMetadataRequest");

    /**
     * <p>
     * Check whether two objects are equals
     * </p>
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and other types, but it accepts subclasses, which compare by the
        // same four fields.
        if (!(obj instanceof CreateCustomMetadataRequest)) {
            return false;
        }
        CreateCustomMetadataRequest that = (CreateCustomMetadataRequest) obj;
        // The map is compared with Map.equals, by entries, so two maps holding the same pairs in a
        // different insertion order are equal. authenticationToken takes part too, so requests
        // that differ only in token are unequal.
        return (internalEqualityCheck(this.getResourceId(), that.getResourceId())
                && internalEqualityCheck(this.getCustomMetadata(), that.getCustomMetadata())
                && internalEqualityCheck(this.getVersionId(), that.getVersionId()) && internalEqualityCheck(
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
     * Getter for the field <code>customMetadata</code>.
     * </p>
     *
     * @return The current value of the <code>customMetadata</code> field, or
     *         null if it hasn't been set.
     */
    public Map<String, String> getCustomMetadata() {
        return this.customMetadata;
    }

    /**
     * <p>
     * Getter for the field <code>resourceId</code>.
     * </p>
     *
     * @return The current value of the <code>resourceId</code> field, or null
     *         if it hasn't been set.
     */
    public String getResourceId() {
        return this.resourceId;
    }

    /**
     * <p>
     * Getter for the field <code>versionId</code>.
     * </p>
     *
     * @return The current value of the <code>versionId</code> field, or null
     *         if it hasn't been set.
     */
    public String getVersionId() {
        return this.versionId;
    }

    /**
     * <p>
     * Evaluates the hashCode of an object
     * </p>
     */
    @Override
    public int hashCode() {
        // A map's hash is the sum of its entry hashes. The map is held by reference, so editing it
        // after the request is stored in a hash-based collection changes this hash.
        return internalHashCodeCompute(classNameHashCode, this.getResourceId(), this.getCustomMetadata(),
                this.getVersionId(), this.getAuthenticationToken());
    }

    /**
     * <p>
     * Setter for the field <code>authenticationToken</code>.
     * </p>
     *
     * @param authenticationToken
     *        The new value to set.
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * <p>
     * Setter for the field <code>customMetadata</code>.
     * </p>
     * <p>
     * The new value to set.
     * </p>
     *
     * @param customMetadata
     *        A new value for the field.
     */
    public void setCustomMetadata(Map<String, String> customMetadata) {
        // The map is stored as given, not copied, so later changes the caller makes to it show
        // through this request.
        this.customMetadata = customMetadata;
    }

    /**
     * <p>
     * Setter for the field <code>resourceId</code>.
     * </p>
     *
     * @param resourceId
     *        A new value for the field.
     */
    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * <p>
     * Setter for the field <code>versionId</code>.
     * </p>
     *
     * @param versionId
     *        A new value for the field.
     */
    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    /**
     * <p>
     * Compares two instances
     * </p>
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated CreateCustomMetadataRequest another) {
        // A null argument gives -1, so a non-null request sorts before null.
        if (another == null) {
            return -1;
        }
        if (another == this) {
            return 0;
        }
        {
            // Fields decide by priority: resourceId, customMetadata, versionId, then
            // authenticationToken. The first difference settles the result.
            String lhsValue = this.getResourceId();
            String rhsValue = another.getResourceId();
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
            Map<String, String> lhsValue = this.getCustomMetadata();
            Map<String, String> rhsValue = another.getCustomMetadata();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Standard maps such as HashMap and TreeMap do not implement Comparable, so this
                // branch applies only to map types that do. The cast is unchecked.
                if (lhsValue instanceof Comparable) {
                    final int comparisonResult = ((Comparable<Map<String, String>>) lhsValue).compareTo(rhsValue);
                    if (comparisonResult != 0) {
                        return comparisonResult;
                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    // Maps that are not comparable are ordered by hash code
                    final int lhsHash = lhsValue.hashCode();
                    final int rhsHash = rhsValue.hashCode();
                    // Example: map hashes 5 and 9 give -1. When unequal maps have the same hash,
                    // neither return fires and the order passes to versionId, so two requests
                    // whose maps differ can still compare as 0.
                    if (lhsHash < rhsHash) {
                        return -1;
                    }
                    if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        {
            String lhsValue = this.getVersionId();
            String rhsValue = another.getVersionId();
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

    public static class Builder {
        /**
         * <p>
         * Custom metadata in the form of name-value pairs.
         * </p>
         */
        protected Map<String, String> customMetadata;

        /**
         * <p>
         * The ID of the document version.
         * </p>
         */
        protected String versionId;

        /**
         * <p>
         * The authentication token of a user calling the API.
         * </p>
         */
        protected String authenticationToken;

        /**
         * <p>
         * The ID of the resource.
         * </p>
         */
        protected String resourceId;

        /**
         * <p>
         * Returns a new instance of the object with the current builder
         * configuration.
         * </p>
         */
        public CreateCustomMetadataRequest build() {
            // Every request built from one builder holds the same map object, so editing it
            // through one request changes the others.
            CreateCustomMetadataRequest result = new CreateCustomMetadataRequest();
            populate(result);
            return result;
        }

        /**
         * <p>
         * Populates the information on a new instance accordingly to the
         * current builder configuration.
         * </p>
         */
        public void populate(CreateCustomMetadataRequest toPopulate) {
            toPopulate.setResourceId(this.resourceId);
            // The builder's map reference is handed over as is, and a null map stays null.
            toPopulate.setCustomMetadata(this.customMetadata);
            toPopulate.setVersionId(this.versionId);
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
         * Sets the value of customMetadata in the current builder and returns
         * it.
         * </p>
         */
        public Builder withCustomMetadata(Map<String, String> value) {
            this.customMetadata = value;
            return this;
        }

        /**
         * <p>
         * Sets the value of resourceId in the current builder and returns it.
         * </p>
         */
        public Builder withResourceId(String value) {
            this.resourceId = value;
            return this;
        }

        /**
         * <p>
         * Sets the value of versionId in the current builder and returns it.
         * </p>
         */
        public Builder withVersionId(String value) {
            this.versionId = value;
            return this;
        }
    }
}
