/*
 * Carries the inputs for adding permissions to a resource: resource id, share principals,
 * authentication token, notification options and share options. Getters and setters come from
 * Lombok, and the nested Builder gathers values through chained with-calls before copying them in
 * populate. equals, hashCode and compareTo each read the five fields in the same order. Adding a
 * field therefore means updating all three and the Builder.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

@lombok.NoArgsConstructor
@lombok.Getter
@lombok.Setter
public class AddResourcePermissionsRequest implements Comparable<AddResourcePermissionsRequest> {
    /**
     * Hash of the class name, placed first in hashCode so the class itself is mixed into every
     * hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.AddResourcePermissionsRequest");
    private String resourceId;
    private java.util.List<SharePrincipal> principals;
    private String authenticationToken;
    private NotificationOptions notificationOptions;
    private ShareOptions options;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-safe equality: == covers two nulls and the same reference, and otherwise the left
     * value's equals decides. For principals that is List.equals, which compares elements pairwise
     * in order.
     */
    private static boolean internalEqualityCheck(final Object a, final Object b) {
        return a == b || a != null && a.equals(b);
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof AddResourcePermissionsRequest))
            return false;
        final AddResourcePermissionsRequest other = (AddResourcePermissionsRequest) o;
        // The authentication token takes part in equality, just as it does in hashing and
        // ordering.
        return internalEqualityCheck(this.getResourceId(), other.getResourceId())
                && internalEqualityCheck(this.getPrincipals(), other.getPrincipals())
                && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())
                && internalEqualityCheck(this.getNotificationOptions(), other.getNotificationOptions())
                && internalEqualityCheck(this.getOptions(), other.getOptions());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, this.getResourceId(), this.getPrincipals(),
                this.getAuthenticationToken(), this.getNotificationOptions(), this.getOptions());
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated final AddResourcePermissionsRequest other) {
        // A null argument sorts after this object. Fields are compared in declaration order, and
        // the first difference wins. A null field sorts before a non-null one.
        if (other == null)
            return -1;
        if (other == this)
            return 0;
        final Comparable lhsResourceId = this.getResourceId();
        final Comparable rhsResourceId = other.getResourceId();
        if (lhsResourceId != rhsResourceId) {
            if (lhsResourceId == null)
                return -1;
            if (rhsResourceId == null)
                return 1;
            final int retval = lhsResourceId.compareTo(rhsResourceId);
            if (retval != 0)
                return retval;
        }
        // Held as raw Lists because the list objects themselves are compared here, not their
        // SharePrincipal elements one by one.
        final java.util.List lhsPrincipals = this.getPrincipals();
        final java.util.List rhsPrincipals = other.getPrincipals();
        if (lhsPrincipals != rhsPrincipals) {
            if (lhsPrincipals == null)
                return -1;
            if (rhsPrincipals == null)
                return 1;
            // The list's own compareTo is used only when the list object itself implements
            // Comparable.
            if (lhsPrincipals instanceof Comparable) {
                final int retval = ((Comparable) lhsPrincipals).compareTo(rhsPrincipals);
                if (retval != 0)
                    return retval;
            } else if (!lhsPrincipals.equals(rhsPrincipals)) {
                // lists that are not comparable are ordered by hash code
                final int lhsHash = lhsPrincipals.hashCode();
                // For example, hashes 5 and 9 give -1. If two different lists share a hash,
                // neither branch returns. This field then counts as a tie, and comparison
                // continues with the authentication token.
                final int rhsHash = rhsPrincipals.hashCode();
                if (lhsHash < rhsHash)
                    return -1;
                else if (lhsHash > rhsHash)
                    return 1;
            }
        }
        final Comparable lhsAuthenticationToken = this.getAuthenticationToken();
        final Comparable rhsAuthenticationToken = other.getAuthenticationToken();
        if (lhsAuthenticationToken != rhsAuthenticationToken) {
            if (lhsAuthenticationToken == null)
                return -1;
            if (rhsAuthenticationToken == null)
                return 1;
            final int retval = lhsAuthenticationToken.compareTo(rhsAuthenticationToken);
            if (retval != 0)
                return retval;
        }
        final Comparable lhsNotificationOptions = this.getNotificationOptions();
        final Comparable rhsNotificationOptions = other.getNotificationOptions();
        if (lhsNotificationOptions != rhsNotificationOptions) {
            if (lhsNotificationOptions == null)
                return -1;
            if (rhsNotificationOptions == null)
                return 1;
            final int retval = lhsNotificationOptions.compareTo(rhsNotificationOptions);
            if (retval != 0)
                return retval;
        }
        final Comparable lhsOptions = this.getOptions();
        final Comparable rhsOptions = other.getOptions();
        if (lhsOptions != rhsOptions) {
            if (lhsOptions == null)
                return -1;
            if (rhsOptions == null)
                return 1;
            final int retval = lhsOptions.compareTo(rhsOptions);
            if (retval != 0)
                return retval;
        }
        return 0;
    }

    /**
     * Builder fields mirror the request's. The principals list is stored as given, so the built
     * request holds the same List object the caller passed in.
     */
    public static class Builder {
        protected String resourceId;
        protected java.util.List<SharePrincipal> principals;
        protected String authenticationToken;
        protected NotificationOptions notificationOptions;
        protected ShareOptions options;

        public AddResourcePermissionsRequest build() {
            final AddResourcePermissionsRequest result = new AddResourcePermissionsRequest();
            this.populate(result);
            return result;
        }

        /**
         * Overwrites all five fields on obj, nulls included. It can refill an existing request as
         * well as the new one that build creates.
         */
        public void populate(final AddResourcePermissionsRequest obj) {
            obj.setResourceId(this.resourceId);
            obj.setPrincipals(this.principals);
            obj.setAuthenticationToken(this.authenticationToken);
            obj.setNotificationOptions(this.notificationOptions);
            obj.setOptions(this.options);
        }

        public Builder withResourceId(final String resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder withPrincipals(final java.util.List<SharePrincipal> principals) {
            this.principals = principals;
            return this;
        }

        public Builder withAuthenticationToken(final String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withNotificationOptions(final NotificationOptions notificationOptions) {
            this.notificationOptions = notificationOptions;
            return this;
        }

        public Builder withOptions(final ShareOptions options) {
            this.options = options;
            return this;
        }

    }

}
