/*
 * Holds three optional strings for a group-deletion request and gives them value semantics through
 * equals, hashCode and compareTo. Callers fill an instance either with the setters or with the
 * nested Builder, whose build copies the builder's current fields into a fresh instance via
 * populate. All three value methods read the fields through the getters in the same order: vendor,
 * authentication token, id. Instances are mutable, so changing a field after storing the request
 * in a hash-based collection changes its hash code.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DeleteGroupRequest implements Comparable<DeleteGroupRequest> {

    private String vendor;

    private String authenticationToken;

    private String id;

    public DeleteGroupRequest() {
    }

    @Override
    @Deprecated
    public int compareTo(DeleteGroupRequest other) {
        // A null argument yields -1, so non-null requests sort ahead of a null one.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            String value = getVendor();
            String otherValue = other.getVendor();
            // Reference inequality skips the field when both sides hold the same object, including
            // both null. A null field sorts before any set value. For example, vendor "a" against
            // vendor "b" returns a negative value, and the token and id are never examined.
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int c = value.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }

        {
            String value = getAuthenticationToken();
            String otherValue = other.getAuthenticationToken();
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int c = value.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }

        {
            String value = getId();
            String otherValue = other.getId();
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int c = value.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Reached only when vendor, token and id all tie.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * Arrays.hashCode of a one-element array is 31 plus the string's hash. This constant seeds
     * hashCode so different request types holding the same values start from different seeds.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteGroupRequest");

    @Override 
    public boolean equals(Object obj) {
        // The instanceof test also rejects null and accepts subclass instances.
        if (!(obj instanceof DeleteGroupRequest)) {
            return false;
        }
        DeleteGroupRequest other = (DeleteGroupRequest) obj;
        return internalEqualityCheck(this.getVendor(), other.getVendor())
                && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())
                && internalEqualityCheck(this.getId(), other.getId());
    }

    public String getVendor() {
        return this.vendor;
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public String getId() {
        return this.id;
    }

    @Override 
    public int hashCode() {
        // The seed is boxed into an Integer, whose hash is the int itself. Null fields contribute
        // 0, so every request with no fields set shares one hash fixed by the seed.
        return internalHashCodeCompute(classNameHashCode, getVendor(), getAuthenticationToken(), getId());
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps its own copy of each field, so build can be called repeatedly, each call returning a
     * separate request with the same values.
     */
    public static class Builder {

        protected String vendor;

        protected String authenticationToken;

        protected String id;

        public DeleteGroupRequest build() {
            DeleteGroupRequest obj = new DeleteGroupRequest();
            populate(obj);
            return obj;
        }

        /**
         * Overwrites all three fields of the target, writing null for any field never set on the
         * builder, so it cannot merge partial values into an existing request.
         */
        public void populate(DeleteGroupRequest fieldsToSet) {
            fieldsToSet.setVendor(vendor);
            fieldsToSet.setAuthenticationToken(authenticationToken);
            fieldsToSet.setId(id);
        }

        public Builder withVendor(String vendor) {
            this.vendor = vendor;
            return this;
        }
        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }
        public Builder withId(String id) {
            this.id = id;
            return this;
        }
    }
}
