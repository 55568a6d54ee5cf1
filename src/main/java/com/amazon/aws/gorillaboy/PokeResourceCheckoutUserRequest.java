/*
 * Request object carrying an authentication token, a reason, a notify-owners flag and a resource
 * id, filled through setters or through the nested builder, whose build creates a fresh instance
 * and populate copies all four fields onto it. equals, hashCode and compareTo consider the four
 * fields in the same order: token, reason, notify flag, resource id. compareTo stops at the first
 * field that differs, so the resource id decides the order only when the other three tie.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class PokeResourceCheckoutUserRequest implements Comparable<PokeResourceCheckoutUserRequest>{

    /**
     * Hash of the class name, fed in first so each hashCode also depends on which class produced
     * it.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.PokeResourceCheckoutUserRequest");

    private String authenticationToken;

    private String reason;

    /**
     * Primitive, so it defaults to false, both here and in the builder, whenever withNotifyOwners
     * is never called.
     */
    private boolean notifyOwners;

    private String resourceId;

    public PokeResourceCheckoutUserRequest() {}

    public static class Builder {

        protected String authenticationToken;
        protected String reason;
        protected boolean notifyOwners;
        protected String resourceId;

        public PokeResourceCheckoutUserRequest build() {
            PokeResourceCheckoutUserRequest result = new PokeResourceCheckoutUserRequest();
            populate(result);
            return result;
        }

        /**
         * Overwrites all four fields of the target, so any field the builder never set becomes
         * null, or false for the flag.
         */
        public void populate(PokeResourceCheckoutUserRequest result) {
            result.setAuthenticationToken(authenticationToken);
            result.setReason(reason);
            result.setNotifyOwners(notifyOwners);
            result.setResourceId(resourceId);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withNotifyOwners(boolean notifyOwners) {
            this.notifyOwners = notifyOwners;
            return this;
        }

        public Builder withReason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder withResourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated PokeResourceCheckoutUserRequest other) {
        // A null argument returns -1; at each string field a null value sorts before a non-null
        // one.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            Comparable thisValue = this.getAuthenticationToken();
            String otherValue = other.getAuthenticationToken();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                // Plain String.compareTo, so ordering is case sensitive and goes by UTF-16 code
                // unit; "Z" sorts before "a".
                int c = thisValue.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            Comparable thisValue = this.getReason();
            String otherValue = other.getReason();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int c = thisValue.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            // Flags are ordered false before true: false against true returns -1, true against
            // false returns 1, and equal flags fall through to the resource id.
            boolean thisValue = this.isNotifyOwners();
            boolean otherValue = other.isNotifyOwners();
            if (((thisValue == false)&&(otherValue == true))) {
                return -1;
            }
            if (((thisValue == true)&&(otherValue == false))) {
                return 1;
            }
        }
        {
            Comparable thisValue = this.getResourceId();
            String otherValue = other.getResourceId();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int c = thisValue.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * True when both are the same reference, both null included; otherwise defers to lhs.equals
     * and never calls a method on a null lhs.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return (lhs == rhs)||((lhs != null)&&lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PokeResourceCheckoutUserRequest)) {
            return false;
        }
        PokeResourceCheckoutUserRequest other = ((PokeResourceCheckoutUserRequest) o);
        // The primitive flag is boxed to Boolean here, so Boolean.equals compares the two values.
        return (((internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())&&internalEqualityCheck(this.getReason(), other.getReason()))&&internalEqualityCheck(this.isNotifyOwners(), other.isNotifyOwners()))&&internalEqualityCheck(this.getResourceId(), other.getResourceId()));
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getReason() {
        return reason;
    }

    public String getResourceId() {
        return resourceId;
    }

    @Override
    public int hashCode() {
        // The flag is boxed too and adds 1231 for true or 1237 for false to the Arrays.hashCode
        // fold of 31 times the running result plus each element's hash.
        return internalHashCodeCompute(classNameHashCode, this.getAuthenticationToken(), this.getReason(), this.isNotifyOwners(), this.getResourceId());
    }

    public boolean isNotifyOwners() {
        return notifyOwners;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setNotifyOwners(boolean notifyOwners) {
        this.notifyOwners = notifyOwners;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
