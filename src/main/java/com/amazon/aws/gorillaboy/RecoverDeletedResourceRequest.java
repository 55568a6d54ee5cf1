/*
 * Bundles the three strings a deleted-resource recovery request carries: a resource id, a
 * destination folder and an authentication token. A nested builder collects the values and pushes
 * them into a new instance through the setters. equals, hashCode and compareTo all take the fields
 * in the order resource id, destination folder, token. Nulls are accepted in every field: they
 * match each other and sort before any string.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * This is the object class for RecoverDeletedResourceRequest
 */
public class RecoverDeletedResourceRequest implements Comparable<RecoverDeletedResourceRequest> {
    /**
     * Computed once as 31 plus the hash of the class name string and placed first in hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.RecoverDeletedResourceRequest");

    private String authenticationToken;

    private String recoveryDestinationFolder;

    private String resourceId;

    @Override
    @Deprecated
    public int compareTo(@Deprecated RecoverDeletedResourceRequest other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            String value = getResourceId();
            String otherValue = other.getResourceId();
            // Same reference, including both null, means the field ties and the next field is
            // checked.
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                // String.compareTo returns the difference of the first unequal chars or of the
                // lengths, so the result can be any int, not only -1, 0 or 1.
                int result = value.compareTo(otherValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            String value = getRecoveryDestinationFolder();
            String otherValue = other.getRecoveryDestinationFolder();
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int result = value.compareTo(otherValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // The token takes part in ordering too, so requests that differ only by token still
            // compare nonzero.
            String value = getAuthenticationToken();
            String otherValue = other.getAuthenticationToken();
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int result = value.compareTo(otherValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Two nulls are equal, null against a value is not, and otherwise the left value's equals
     * decides.
     */
    private static boolean internalEqualityCheck(Object left, Object right) {
        if (left == right) {
            return true;
        }
        return (left != null) && left.equals(right);
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RecoverDeletedResourceRequest)) {
            return false;
        }

        RecoverDeletedResourceRequest theOther = (RecoverDeletedResourceRequest) other;
        // Field checks stop at the first mismatch; the token is compared by content like the other
        // two.
        return (internalEqualityCheck(getResourceId(), theOther.getResourceId())
                && internalEqualityCheck(getRecoveryDestinationFolder(), theOther.getRecoveryDestinationFolder())
                && internalEqualityCheck(getAuthenticationToken(), theOther.getAuthenticationToken()));
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public String getRecoveryDestinationFolder() {
        return this.recoveryDestinationFolder;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    @Override
    public int hashCode() {
        // Combines the class constant and all three fields, so equal requests hash the same, as
        // equals requires.
        return internalHashCodeCompute(classNameHashCode, getResourceId(), getRecoveryDestinationFolder(),
                getAuthenticationToken());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setRecoveryDestinationFolder(String recoveryDestinationFolder) {
        this.recoveryDestinationFolder = recoveryDestinationFolder;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public static class Builder {
        protected String authenticationToken;

        protected String recoveryDestinationFolder;

        protected String resourceId;

        public RecoverDeletedResourceRequest build() {
            RecoverDeletedResourceRequest toBuild = new RecoverDeletedResourceRequest();
            populate(toBuild);
            return toBuild;
        }

        /**
         * Writes every builder field into the target, overwriting existing values with null where
         * the builder field was never set.
         */
        public void populate(RecoverDeletedResourceRequest toPopulate) {
            toPopulate.setResourceId(resourceId);
            toPopulate.setRecoveryDestinationFolder(recoveryDestinationFolder);
            toPopulate.setAuthenticationToken(authenticationToken);
        }

        public Builder withAuthenticationToken(String inputToSet) {
            this.authenticationToken = inputToSet;
            return this;
        }

        public Builder withRecoveryDestinationFolder(String inputToSet) {
            this.recoveryDestinationFolder = inputToSet;
            return this;
        }

        public Builder withResourceId(String inputToSet) {
            this.resourceId = inputToSet;
            return this;
        }
    }
}
