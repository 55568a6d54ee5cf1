/*
 * Holds the six values of a create-team-space request in mutable fields. They can be set through
 * setters or through the nested Builder, whose populate copies every builder field onto a target
 * object, nulls included. equals, hashCode and compareTo all read the same six fields in the same
 * order: owner id, name, caller id, storage rule, authentication token, organization id. That
 * order differs from declaration order, and a maintainer adding or reordering a field has to
 * change all three methods and populate together to keep them consistent.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;

/**
 * The model class corresponding to the CreateTeamSpace operation request object.
 */
public class CreateTeamSpaceRequest implements Comparable<CreateTeamSpaceRequest> {

    /**
     * Hashcode generated for this class, precomputed at class load time.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.CreateTeamSpaceRequest");

    /**
     * The type of this field must implement Comparable, because compareTo assigns the value to a
     * Comparable local and calls its compareTo.
     */
    private ResourceStorageRuleType storageRule;

    private String ownerId;

    private String name;

    private String callerId;

    private String authenticationToken;

    private String organizationId;

    public ResourceStorageRuleType getStorageRule() {
        return this.storageRule;
    }

    public void setStorageRule(ResourceStorageRuleType storageRule) {
        this.storageRule = storageRule;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCallerId() {
        return this.callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public String getOrganizationId() {
        return this.organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * Compares field by field; a null argument or a null field sorts first.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final CreateTeamSpaceRequest other) {
        // A null argument yields -1, so this object is ranked before null instead of an exception
        // being thrown.
        if (other == null) {
            return -1;
        }
        // Comparing an object with itself returns 0 without reading any field.
        if (other == this) {
            return 0;
        }

        {
            // The first field that differs decides the result. For example, owner ids "a" and "b"
            // give "a".compareTo("b") = -1, and name and the later fields are never read.
            final Comparable otherValue = other.getOwnerId();
            final Comparable thisValue = getOwnerId();
            // Reference inequality skips the both-null and same-instance cases. When exactly one
            // side is null, the null side sorts first: this owner id null against "x" returns -1,
            // and the reverse returns 1.
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                // This is a raw Comparable call. For String values the order is lexicographic by
                // UTF-16 code unit, so "B" sorts before "a".
                final int compareToResult = thisValue.compareTo(otherValue);
                if (compareToResult != 0) {
                    return (compareToResult);
                }
            }
        }

        {
            final Comparable otherValue = other.getName();
            final Comparable thisValue = getName();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                final int compareToResult = thisValue.compareTo(otherValue);
                if (compareToResult != 0) {
                    return (compareToResult);
                }
            }
        }

        {
            final Comparable otherValue = other.getCallerId();
            final Comparable thisValue = getCallerId();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                final int compareToResult = thisValue.compareTo(otherValue);
                if (compareToResult != 0) {
                    return (compareToResult);
                }
            }
        }

        {
            // The storage rule is ordered by its own compareTo. It is never converted to a string.
            final Comparable otherValue = other.getStorageRule();
            final Comparable thisValue = getStorageRule();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                final int compareToResult = thisValue.compareTo(otherValue);
                if (compareToResult != 0) {
                    return (compareToResult);
                }
            }
        }

        {
            final Comparable otherValue = other.getAuthenticationToken();
            final Comparable thisValue = getAuthenticationToken();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                final int compareToResult = thisValue.compareTo(otherValue);
                if (compareToResult != 0) {
                    return (compareToResult);
                }
            }
        }

        {
            final Comparable otherValue = other.getOrganizationId();
            final Comparable thisValue = getOrganizationId();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                final int compareToResult = thisValue.compareTo(otherValue);
                if (compareToResult != 0) {
                    return (compareToResult);
                }
            }
        }


        // Reaching this line means all six fields matched, either by reference or by a compareTo
        // result of 0.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false. An instance of a subclass
        // passes this check.
        if (!(obj instanceof CreateTeamSpaceRequest)) {
            return false;
        }
        final CreateTeamSpaceRequest other = (CreateTeamSpaceRequest) obj;
        // The && chain stops at the first field that is not equal. It uses the same field order as
        // compareTo and hashCode.
        return internalEqualityCheck(getOwnerId(), other.getOwnerId())
                && internalEqualityCheck(getName(), other.getName())
                && internalEqualityCheck(getCallerId(), other.getCallerId())
                && internalEqualityCheck(getStorageRule(), other.getStorageRule())
                && internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken())
                && internalEqualityCheck(getOrganizationId(), other.getOrganizationId());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds left to right as 31*h plus each element's hash, with null counting
        // as 0. Reordering the arguments therefore changes every hash, and a field that is added
        // to equals must also be added here.
        return internalHashCodeCompute(classNameHashCode , getOwnerId(), getName(),getCallerId(),getStorageRule(),getAuthenticationToken(),getOrganizationId());
    }

    /**
     * <p>
     * Get a new builder for creating an instance of
     * {@link CreateTeamSpaceRequest}. Callers can chain method calls to
     * customize the object and then calling {@link Builder#build()} to get a new
     * instance.
     * </p>
     *
     * @return A new builder class for building an instance.
     *
     */
    public static Builder builder() {
        // Each call returns a separate builder with every field null.
        return new Builder();
    }

    /**
     * <p>
     * Builder of {@link CreateTeamSpaceRequest}.
     * </p>
     */
    public static class Builder {
        /**
         * These fields are protected, so a subclass of Builder can read or preset them before
         * populate runs.
         */
        protected ResourceStorageRuleType storageRule;
        protected String ownerId;
        protected String name;
        protected String callerId;
        protected String authenticationToken;
        protected String  organizationId;

        public Builder withStorageRule(ResourceStorageRuleType storageRule) {
            this.storageRule = storageRule;
            return this;
        }

        public Builder withOwnerId(String ownerId) {
            this.ownerId = ownerId;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withCallerId(String callerId) {
            this.callerId = callerId;
            return this;
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withOrganizationId(String organizationId) {
            this.organizationId = organizationId;
            return this;
        }

        /**
         * Create a new CreateTeamSpaceRequest object with the current builder
         * configuration.
         */
        public CreateTeamSpaceRequest build() {
            // Each call makes a new request and leaves the builder's values as they are, so one
            // builder can produce several equal but independent requests.
            final CreateTeamSpaceRequest msg = new CreateTeamSpaceRequest();
            this.populate(msg);
            return msg;
        }

        /**
         * A method to populate the attributes of the <code>CreateTeamSpaceRequest</code> object using the builder configuration.
         *
         * @param request A CreateTeamSpaceRequest instance
         */
        public void populate(final CreateTeamSpaceRequest request) {
            // Every field is copied, including the ones never set on the builder. A value already
            // present on the target is overwritten with null when the matching builder field is
            // null.
            request.setOwnerId(ownerId);
            request.setName(name);
            request.setCallerId(callerId);
            request.setStorageRule(storageRule);
            request.setAuthenticationToken(authenticationToken);
            request.setOrganizationId(organizationId);
        }
    }

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        // This is true when both arguments are the same reference, including both null. Otherwise
        // it delegates to lhs.equals, and the null check ensures that call is never made on a null
        // lhs.
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(final Object... objects) {
        // The hash starts at 1 and adds 31*h plus each element's hash. For the single class-name
        // string this is 31 plus that string's hashCode, computed once when the class loads.
        return Arrays.hashCode(objects);
    }
}
