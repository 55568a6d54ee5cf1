/*
 * Carries a vendor, an id and an authentication token as three mutable strings, filled through
 * setters or through the nested Builder, whose build creates an empty request and passes it to
 * populate. The comparison and hashing methods (equals, hashCode, compareTo) use the same three
 * fields in the order vendor, id, authenticationToken. compareTo returns 0 exactly when equals is
 * true.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class UpdateGroupRequest implements Comparable<UpdateGroupRequest> {

    // Mixed into hashCode so that requests of different types with equal values hash differently.
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UpdateGroupRequest");

    /**
     * Values are held as given; each with-method returns this for chaining, and unset fields stay
     * null.
     */
    public static class Builder {

        protected String authenticationToken;

        protected String id;

        protected String vendor;

        /**
         * Each call yields a distinct request, so later with-calls do not reach requests already
         * built.
         */
        public UpdateGroupRequest build() {
            UpdateGroupRequest object = new UpdateGroupRequest();
            populate(object);
            return object;
        }

        /**
         * Copies all three builder fields through the setters, nulls included, so an existing
         * request gets every value replaced.
         */
        public void populate(UpdateGroupRequest object) {
            object.setVendor(this.vendor);
            object.setId(this.id);
            object.setAuthenticationToken(this.authenticationToken);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withVendor(String vendor) {
            this.vendor = vendor;
            return this;
        }
    }

    public UpdateGroupRequest() {
    }

    private String vendor;

    private String id;

    private String authenticationToken;

    /**
     * Orders by vendor, then id, then token, returning the first nonzero result. For example,
     * vendor null against vendor "v" returns -1 before ids are read. With equal vendors, id "2"
     * against "10" returns "2".compareTo("10"), which is 1, because strings compare by characters,
     * not as numbers.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated UpdateGroupRequest rhs) {
        // A null rhs gives -1 rather than throwing, so this request sorts before null.
        if (rhs == null) {
            return -1;
        }

        if (rhs == this)
            return 0;

        String lhsVendor = this.getVendor();
        String rhsVendor = rhs.getVendor();
        // Identical references, including two nulls, skip to the next field; otherwise a null side
        // decides the order before String.compareTo is used.
        if (lhsVendor != rhsVendor) {
            if (lhsVendor == null) {
                return -1;
            }
            if (rhsVendor == null) {
                return 1;
            }
            if (lhsVendor instanceof Comparable && rhsVendor instanceof Comparable) {
                int retval = ((Comparable<String>) lhsVendor).compareTo(rhsVendor);
                if (retval != 0) {
                    return retval;
                }
            }
        }

        String lhsId = this.getId();
        String rhsId = rhs.getId();
        if (lhsId != rhsId) {
            if (lhsId == null) {
                return -1;
            }
            if (rhsId == null) {
                return 1;
            }
            if (lhsId instanceof Comparable && rhsId instanceof Comparable) {
                int retval = ((Comparable<String>) lhsId).compareTo(rhsId);
                if (retval != 0) {
                    return retval;
                }
            }
        }

        String lhsAuthenticationToken = this.getAuthenticationToken();
        String rhsAuthenticationToken = rhs.getAuthenticationToken();
        if (lhsAuthenticationToken != rhsAuthenticationToken) {
            if (lhsAuthenticationToken == null) {
                return -1;
            }
            if (rhsAuthenticationToken == null) {
                return 1;
            }
            if (lhsAuthenticationToken instanceof Comparable && rhsAuthenticationToken instanceof Comparable) {
                int retval = ((Comparable<String>) lhsAuthenticationToken).compareTo(rhsAuthenticationToken);
                if (retval != 0) {
                    return retval;
                }
            }
        }

        // Reached only when vendor, id and token all matched.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-tolerant equality: two nulls are equal, and equals is never called on a null lhs.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object other) {
        // instanceof rejects null and other types but accepts subclasses, which must then match on
        // all three fields.
        if (!(other instanceof UpdateGroupRequest)) {
            return false;
        }
        UpdateGroupRequest that = (UpdateGroupRequest) other;
        return internalEqualityCheck(getVendor(), that.getVendor())
                && internalEqualityCheck(getId(), that.getId())
                && internalEqualityCheck(getAuthenticationToken(), that.getAuthenticationToken());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the class constant and the three fields equals uses, computed as 31
        // * result + element hash from a start of 1, with null fields counting as 0.
        return internalHashCodeCompute(classNameHashCode, getVendor(), getId(), getAuthenticationToken());
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getId() {
        return id;
    }

    public String getVendor() {
        return vendor;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
