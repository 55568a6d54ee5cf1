/*
 * Holds a request to convert an organization as three strings (mode, authentication token and ID),
 * with a fluent Builder and value semantics. equals, hashCode, compareTo and populate all visit
 * the fields in the order mode, token, ID. compareTo uses that order as sort priority, so mode
 * dominates.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class ConvertOrganizationRequest implements Comparable<ConvertOrganizationRequest> {

    /**
     * Class-name hash, computed once and used as the first element of hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
          "com.amazon.aws.gorillaboy.ConvertOrganizationRequest");

    private String authenticationToken;
    private String id;
    private String mode;

    public ConvertOrganizationRequest() {
        super();
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated final ConvertOrganizationRequest other) {
        // A null argument yields -1, and the same reference yields 0 without reading any field.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Comparable<String> mode1 = this.getMode();
        String mode2 = other.getMode();
        // Mode has the highest sort priority: requests with modes "A" and "B" compare negative
        // whatever their tokens or IDs. A null mode sorts before any non-null one.
        if (mode1 != mode2) {
            if (mode1 == null) {
                return -1;
            }
            if (mode2 == null) {
                return 1;
            }
            int value = mode1.compareTo(mode2);
            if (value != 0) {
                return value;
            }
        }
        Comparable<String> authenticationToken1 = this.getAuthenticationToken();
        String authenticationToken2 = other.getAuthenticationToken();
        if (authenticationToken1 != authenticationToken2) {
            if (authenticationToken1 == null) {
                return -1;
            }
            if (authenticationToken2 == null) {
                return 1;
            }
            int value = authenticationToken1.compareTo(authenticationToken2);
            if (value != 0) {
                return value;
            }
        }
        // The ID is reached only when mode and token both tie; for example, IDs "x" and "y" under
        // equal modes and tokens give a negative result.
        Comparable<String> id1 = this.getId();
        String id2 = other.getId();
        if (id1 != id2) {
            if (id1 == null) {
                return -1;
            }
            if (id2 == null) {
                return 1;
            }
            int value = id1.compareTo(id2);
            if (value != 0) {
                return value;
            }
        }
        return 0;
    }

    public static ConvertOrganizationRequest.Builder builder() {
        return new ConvertOrganizationRequest.Builder();
    }

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        // Two nulls count as equal; otherwise the left value's equals decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(final Object obj) {
        // Rejects null and other types. The later checks use &&, so they stop at the first unequal
        // field.
        if (!(obj instanceof ConvertOrganizationRequest)) {
            return false;
        }
        ConvertOrganizationRequest other = (ConvertOrganizationRequest) obj;
        boolean equal = true;
        equal = equal && internalEqualityCheck(this.getMode(), other.getMode());
        equal = equal && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken());
        equal = equal && internalEqualityCheck(this.getId(), other.getId());
        return equal;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getId() {
        return id;
    }

    public String getMode() {
        return mode;
    }

    @Override
    public int hashCode() {
        // With all fields null the result is 31*(31*(31*(31+c)+0)+0)+0, where c is
        // classNameHashCode, so every empty request hashes alike.
        return internalHashCodeCompute(classNameHashCode, this.getMode(), this.getAuthenticationToken(), this.getId());
    }

    public void setAuthenticationToken(final String parameterValue) {
        this.authenticationToken = parameterValue;
    }

    public void setId(final String parameterValue) {
        this.id = parameterValue;
    }

    public void setMode(final String parameterValue) {
        this.mode = parameterValue;
    }

    public static class Builder {

        protected String authenticationToken;
        protected String id;
        protected String mode;

        /**
         * The builder factory method. 
         * @return The com.amazon.aws.gorillaboy.ConvertOrganizationRequest.
         */
        public ConvertOrganizationRequest build() {
            // Every build returns a fresh request. The builder keeps its values, so it can be
            // reused to build more.
            ConvertOrganizationRequest result = new ConvertOrganizationRequest();
            this.populate(result);
            return result;
        }

        /**
         * A helper method for constructing instances.
         * 
         * @param targetObject
         *           The instance to populate.
         */
        public void populate(final ConvertOrganizationRequest targetObject) {
            // All three fields are copied, nulls included, so populate also clears values
            // previously set on the target.
            targetObject.setMode(this.mode);
            targetObject.setAuthenticationToken(this.authenticationToken);
            targetObject.setId(this.id);
        }

        public Builder withAuthenticationToken(final String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withId(final String id) {
            this.id = id;
            return this;
        }

        public Builder withMode(final String mode) {
            this.mode = mode;
            return this;
        }
    }
}
