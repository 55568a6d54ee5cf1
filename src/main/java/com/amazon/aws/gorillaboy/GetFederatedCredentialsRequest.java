/*
 * Holds the inputs for a federated-credentials call as six mutable fields: application,
 * organization, external provider, external token and refresh token, and a list of scopes. Callers
 * fill it either through the setters or through the nested Builder, whose build creates an empty
 * instance and has populate copy every builder field across. equals, hashCode and compareTo all
 * visit the fields in the same order, starting with externalRefreshToken, then scopes,
 * applicationId, organizationId, externalToken and externalProvider. A field added later must be
 * added to all three methods and to populate, or equal objects could hash or sort differently.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetFederatedCredentialsRequest implements Comparable<GetFederatedCredentialsRequest> {

    /**
     * A per-class constant that hashCode mixes in as its first element, so this type's hash
     * differs from another type's hash over the same field values; Arrays.hashCode over the
     * one-element array gives 31 plus the string's hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetFederatedCredentialsRequest");

    private String applicationId;

    private String externalProvider;

    private String externalRefreshToken;

    private String externalToken;

    private String organizationId;

    /**
     * The setter stores the caller's list reference without copying it, so changes made to that
     * list later show through getScopes, equals and hashCode.
     */
    private List<String> scopes;

    /**
     * Orders field by field and returns at the first difference, with a null field sorting before
     * a non-null one; for example, if only this request has a null externalRefreshToken, the
     * result is -1 and the later fields are never read.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated GetFederatedCredentialsRequest other) {
        // A null argument gives -1, so a non-null request sorts before null.
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        // externalRefreshToken
        {
            String lhsValue = this.getExternalRefreshToken();
            String rhsValue = other.getExternalRefreshToken();
            // Reference identity, including both values being null, skips the field; otherwise a
            // null on either side decides the order before compareTo could be called on it.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }
        }

        // scopes
        {
            List lhsValue = this.getScopes();
            List rhsValue = other.getScopes();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Lists are compared naturally only when the runtime list class implements
                // Comparable; otherwise the next branch orders them by hash code.
                if (lhsValue instanceof Comparable<?>) {
                    int cmp = ((Comparable) lhsValue).compareTo(rhsValue);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    // Unequal lists are ordered by their hashCode values, so unequal lists whose
                    // hashes happen to match fall through and are compared on the next field.
                    int h1 = lhsValue.hashCode();
                    int h2 = rhsValue.hashCode();
                    if (h1 < h2) {
                        return -1;
                    } else if (h1 > h2) {
                        return 1;
                    }
                }
            }
        }


        // applicationId
        {
            String lhsValue = this.getApplicationId();
            String rhsValue = other.getApplicationId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }
        }

        // organizationId
        {
            String lhsValue = this.getOrganizationId();
            String rhsValue = other.getOrganizationId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }
        }

        // externalToken
        {
            String lhsValue = this.getExternalToken();
            String rhsValue = other.getExternalToken();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }
        }

        // externalProvider
        {
            String lhsValue = this.getExternalProvider();
            String rhsValue = other.getExternalProvider();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int cmp = lhsValue.compareTo(rhsValue);
                if (cmp != 0) {
                    return cmp;
                }
            }
        }
        // Every field matched, or matched by identity, so the two requests compare as equal.
        return 0;
    }

    /**
     * Constructs a fluent Builder object for clients.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-safe equality: two nulls are equal, and a null is never equal to a non-null value.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds the element's
     * hash, or 0 for null, wrapping on int overflow.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * instanceof makes a null argument return false and lets subclass instances pass, after which
     * the same six fields are checked with null-safe equality in compareTo's order.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetFederatedCredentialsRequest)) {
            return false;
        }
        GetFederatedCredentialsRequest other = (GetFederatedCredentialsRequest)obj;

        // externalRefreshToken
        if (!internalEqualityCheck(this.getExternalRefreshToken(), other.getExternalRefreshToken())) {
            return false;
        }

        // scopes
        if (!internalEqualityCheck(this.getScopes(), other.getScopes())) {
            return false;
        }

        // applicationId
        if (!internalEqualityCheck(this.getApplicationId(), other.getApplicationId())) {
            return false;
        }

        // organizationId
        if (!internalEqualityCheck(this.getOrganizationId(), other.getOrganizationId())) {
            return false;
        }

        // externalToken
        if (!internalEqualityCheck(this.getExternalToken(), other.getExternalToken())) {
            return false;
        }

        // externalProvider
        if (!internalEqualityCheck(this.getExternalProvider(), other.getExternalProvider())) {
            return false;
        }

        return true;
    }

    public String getApplicationId() {
        return this.applicationId;
    }

    public String getExternalProvider() {
        return this.externalProvider;
    }

    public String getExternalRefreshToken() {
        return this.externalRefreshToken;
    }

    public String getExternalToken() {
        return this.externalToken;
    }

    public String getOrganizationId() {
        return this.organizationId;
    }

    public List<String> getScopes() {
        return this.scopes;
    }

    @Override
    public int hashCode() {
        // Combines the class constant c with the six fields in equals order; with all fields null
        // this is 31^6 times (31 + c), wrapped to an int.
        return internalHashCodeCompute(classNameHashCode ,getExternalRefreshToken(), getScopes(), getApplicationId(), getOrganizationId(), getExternalToken(), getExternalProvider());
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setExternalProvider(String externalProvider) {
        this.externalProvider = externalProvider;
    }

    public void setExternalRefreshToken(String externalRefreshToken) {
        this.externalRefreshToken = externalRefreshToken;
    }

    public void setExternalToken(String externalToken) {
        this.externalToken = externalToken;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setScopes(List<String> scopes) {
        this.scopes = scopes;
    }

    /**
     * Fluent builder for GetFederatedCredentialsRequest.
     */
    public static class Builder {

        /**
         * Builder state mirrors the request fields; any field not set stays null and is copied as
         * null by populate.
         */
        protected String applicationId;
        protected String externalProvider;
        protected String externalRefreshToken;
        protected String externalToken;
        protected String organizationId;
        protected List<String> scopes;

        /**
         * Constructs a new GetFederatedCredentialsRequest.
         */
        public GetFederatedCredentialsRequest build() {
            GetFederatedCredentialsRequest result = new GetFederatedCredentialsRequest();

            // populate writes every field, so the new request never keeps a default value that
            // differs from the builder.
            populate(result);
            return result;
        }

        /**
         * Copies every builder field onto an existing request, overwriting all six values, nulls
         * included; the scopes list is passed by reference, not copied.
         */
        public void populate(GetFederatedCredentialsRequest data) {
            data.setExternalRefreshToken(this.externalRefreshToken);
            data.setScopes(this.scopes);
            data.setApplicationId(this.applicationId);
            data.setOrganizationId(this.organizationId);
            data.setExternalToken(this.externalToken);
            data.setExternalProvider(this.externalProvider);
        }

        /**
         * Each with method stores its argument and returns the same builder so calls can be
         * chained before build.
         */
        public Builder withApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder withExternalProvider(String externalProvider) {
            this.externalProvider = externalProvider;
            return this;
        }

        public Builder withExternalRefreshToken(String externalRefreshToken) {
            this.externalRefreshToken = externalRefreshToken;
            return this;
        }

        public Builder withExternalToken(String externalToken) {
            this.externalToken = externalToken;
            return this;
        }

        public Builder withOrganizationId(String organizationId) {
            this.organizationId = organizationId;
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            this.scopes = scopes;
            return this;
        }
    }
}
