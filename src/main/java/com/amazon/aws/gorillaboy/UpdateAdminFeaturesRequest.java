/*
 * A request that holds an authentication token and a list of admin feature types. The nested
 * Builder collects both values, and build copies them into a new instance through the setters.
 * equals and hashCode cover both fields, and compareTo orders by token first and list second.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class UpdateAdminFeaturesRequest implements Comparable<UpdateAdminFeaturesRequest> {

    private String authenticationToken;

    private List<AdminFeatureType> featureList;

    public static Builder builder() {
        return new Builder();
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public List<AdminFeatureType> getFeatureList() {
        return featureList;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setFeatureList(List<AdminFeatureType> featureList) {
        this.featureList = featureList;
    }

    /**
     * Equal when the token and the list both match, with null equal to null. List equality is the
     * list's own equals, which for standard lists means the same elements in the same order.
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof UpdateAdminFeaturesRequest)) {
            return false;
        }

        UpdateAdminFeaturesRequest obj = (UpdateAdminFeaturesRequest) other;
        return internalEqualityCheck(getAuthenticationToken(), obj.getAuthenticationToken())
                && internalEqualityCheck(getFeatureList(), obj.getFeatureList());
    }

    @Override
    public int hashCode() {
        // classNameHashCode is hashed ahead of the two fields, and a null field contributes 0.
        return internalHashCodeCompute(classNameHashCode, getAuthenticationToken(), getFeatureList());
    }

    /**
     * A null argument gives -1. Otherwise the token decides first, with null before any string;
     * token "a" sorts before "b".
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final UpdateAdminFeaturesRequest other) {
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        }

        int result = 0;
        String lhsauthenticationToken = this.getAuthenticationToken();
        String rhsauthenticationToken = other.getAuthenticationToken();
        if (lhsauthenticationToken != rhsauthenticationToken) {
            if (lhsauthenticationToken == null) {
                return -1;
            } else if (rhsauthenticationToken == null) {
                return 1;
            } else {
                result = lhsauthenticationToken.compareTo(rhsauthenticationToken);
                if (result != 0) {
                    return result;
                }
            }
        }

        List<AdminFeatureType> lhsfeatureList = this.getFeatureList();
        List<AdminFeatureType> rhsfeatureList = other.getFeatureList();
        if (lhsfeatureList != rhsfeatureList) {
            if (lhsfeatureList == null) {
                return -1;
            } else if (rhsfeatureList == null) {
                return 1;
            } else if (lhsfeatureList instanceof Comparable) {
                result = ((Comparable<List<AdminFeatureType>>) lhsfeatureList).compareTo(rhsfeatureList);
                if (result != 0) {
                    return result;
                }
            } else if (!lhsfeatureList.equals(rhsfeatureList)) {
                int lhsHash = lhsfeatureList.hashCode();
                int rhsHash = rhsfeatureList.hashCode();
                if (lhsHash < rhsHash) {
                    return -1;
                } else if (lhsHash > rhsHash) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * True for the same reference, including both null, or when lhs.equals(rhs) holds. A null lhs
     * never has equals called on it.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.aws.gorillaboy.UpdateAdminFeaturesRequest");

    public static class Builder {

        protected String authenticationToken;
        protected List<AdminFeatureType> featureList;

        public Builder withAuthenticationToken(final String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withFeatureList(final List<AdminFeatureType> featureList) {
            this.featureList = featureList;
            return this;
        }

        /**
         * Copies both values onto dest, nulls included. The list is stored by reference, not
         * copied.
         */
        public void populate(final UpdateAdminFeaturesRequest dest) {
            dest.setAuthenticationToken(this.authenticationToken);
            dest.setFeatureList(this.featureList);
        }

        public UpdateAdminFeaturesRequest build() {
            UpdateAdminFeaturesRequest dest = new UpdateAdminFeaturesRequest();
            this.populate(dest);
            return dest;
        }
    }
}
