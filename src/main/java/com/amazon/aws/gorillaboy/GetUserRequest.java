/*
 * Holds the three string inputs of a user lookup (authentication token, fields, user id) and lets
 * callers fill them through setters or through the nested Builder. The Builder keeps its own
 * copies of the values and writes them onto a fresh instance in build, so one builder can produce
 * several separate requests. equals, hashCode and compareTo all read the same three fields in the
 * same order and accept null in any of them. hashCode also mixes in a per-class constant.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetUserRequest implements Comparable<GetUserRequest> {

    private String authenticationToken;

    private String fields;

    private String userId;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetUserRequest obj) {
        if (obj == null) {
            return -1;
        }
        if (obj == this) {
            return 0;
        }
        {
            Comparable objValue = this.getAuthenticationToken();
            String otherValue = obj.getAuthenticationToken();

            // The reference check lets a pair of nulls, or the same String instance, count as
            // equal and fall through to the next field without calling compareTo.
            if (objValue != otherValue) {
                if (objValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int rc = objValue.compareTo(otherValue);
                if (rc != 0) {
                    return rc;
                }
            }
        }
        {
            Comparable objValue = this.getFields();
            String otherValue = obj.getFields();

            if (objValue != otherValue) {
                if (objValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int rc = objValue.compareTo(otherValue);
                if (rc != 0) {
                    return rc;
                }
            }
        }
        {
            Comparable objValue = this.getUserId();
            String otherValue = obj.getUserId();

            if (objValue != otherValue) {
                if (objValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int rc = objValue.compareTo(otherValue);
                if (rc != 0) {
                    return rc;
                }
            }
        }
        return 0;
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public String getFields() {
        return this.fields;
    }

    public String getUserId() {
        return this.userId;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the class constant followed by the three fields. Null fields add 0,
        // so a request with every field unset still hashes to a fixed value.
        return internalHashCodeCompute(classNameHashCode, getAuthenticationToken(), getFields(), getUserId());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Hash of the fully qualified class name, computed once when the class loads. It is the first
     * element of every hashCode array.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetUserRequest");

    public static Builder builder() {
        return new Builder();
    }

    private static int internalHashCodeCompute(Object... obj) {
        return Arrays.hashCode(obj);
    }

    /**
     * Null-safe equality. The same reference or two nulls are equal, and a null on the left equals
     * only a null on the right. Otherwise the result comes from the left value's equals.
     */
    private static boolean internalEqualityCheck(Object obj, Object otherObj) {
        if (obj == otherObj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        return obj.equals(otherObj);
    }

    public static class Builder {

        protected String authenticationToken;

        protected String fields;

        protected String userId;

        public GetUserRequest build() {
            GetUserRequest object = new GetUserRequest();
            populate(object);
            return object;
        }

        /**
         * Copies every builder value, nulls included, onto the given object and overwrites
         * whatever it held. build calls this on a new instance.
         */
        public void populate(GetUserRequest object) {
            object.setAuthenticationToken(authenticationToken);
            object.setFields(fields);
            object.setUserId(userId);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withFields(String fields) {
            this.fields = fields;
            return this;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean rc = false;
        // instanceof is false for null, so equals(null) returns false before the cast.
        if (!(obj instanceof GetUserRequest)) {
            return false;
        }
        final GetUserRequest other = (GetUserRequest) obj;
        // The && chain stops at the first field that differs, so later fields are compared only
        // while the earlier ones match.
        rc = internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())
                && internalEqualityCheck(this.getFields(), other.getFields())
                && internalEqualityCheck(this.getUserId(), other.getUserId());
        
        return rc;
    }
}
