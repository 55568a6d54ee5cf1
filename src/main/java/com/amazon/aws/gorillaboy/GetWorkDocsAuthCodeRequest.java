/*
 * Holds the four inputs of an auth-code request (application id, auth code, external provider and
 * a list of scopes) as a mutable value object. Instances come from the nested Builder, whose
 * chained with-calls collect values that populate then copies onto a new object, or they are
 * filled directly through setters. equals, hashCode and compareTo all walk the fields in one
 * order: scopes, then application id, auth code and external provider. A null field sorts before
 * any non-null value.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetWorkDocsAuthCodeRequest implements Comparable<GetWorkDocsAuthCodeRequest> {

    /**
     * General purpose builder with an inheritance friendly instance population method.
     */
    public static class Builder {

        /**
         * Builder fields start as null, and any left unset are copied into the built request as
         * null.
         */
        protected String applicationId;
        protected String authCode;
        protected String externalProvider;
        /**
         * The list reference is kept as given, so later changes to the caller's list show through
         * in every request built from this builder.
         */
        protected List<String> scopes;

        /**
         * Each call makes a fresh request, so one builder can produce several requests that share
         * the same field values and the same scopes list.
         */
        public GetWorkDocsAuthCodeRequest build() {
            GetWorkDocsAuthCodeRequest result_ = new GetWorkDocsAuthCodeRequest();
            populate(result_);
            return result_;
        }

        /**
         * This is public so that a subclass builder can fill an existing instance. It overwrites
         * all four fields, including with null for fields never set.
         */
        public void populate(GetWorkDocsAuthCodeRequest result_) {
            result_.setScopes(scopes);
            result_.setApplicationId(applicationId);
            result_.setAuthCode(authCode);
            result_.setExternalProvider(externalProvider);
        }

        public Builder withApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder withAuthCode(String authCode) {
            this.authCode = authCode;
            return this;
        }

        public Builder withExternalProvider(String externalProvider) {
            this.externalProvider = externalProvider;
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            this.scopes = scopes;
            return this;
        }

    }

    /**
     * Comparable.compareTo, comparing in alphabetical order
     *
     */
    @Override
    @Deprecated
    @SuppressWarnings({"rawtypes", "unchecked"})
    public int compareTo(@Deprecated GetWorkDocsAuthCodeRequest other) {
        // A null argument returns -1, so a non-null request sorts before null.
        if (other == null) {
            return -1;
        }

        // The identity check skips the field walk when an object is compared with itself.
        if (other == this) {
            return 0;
        }

        List<String> lhsScopes = getScopes();
        List<String> rhsScopes = other.getScopes();
        // The comparison is by reference: the same list, or two nulls, skips straight to the
        // application id. A null list sorts before a non-null one.
        if (lhsScopes != rhsScopes) {
            if (lhsScopes == null) {
                return -1;
            }

            if (rhsScopes == null) {
                return 1;
            }

            // Only a list class that also implements Comparable takes this branch, and its own
            // ordering decides unless it reports 0.
            if (lhsScopes instanceof Comparable) {
                int result_ = ((Comparable) lhsScopes).compareTo(rhsScopes);

                if (result_ != 0) {
                    return result_;
                }

            } else {
                // Lists that are equal by content fall through to the application id comparison.
                if (lhsScopes.equals(rhsScopes)) {
                    ;
                } else {

                    // lists that are not comparable fall back to ordering by hash code
                    int result_ = lhsScopes.hashCode();

                    int otherResult_ = rhsScopes.hashCode();

                    // Hash codes order unequal lists; for example, a list hashing to 5 sorts
                    // before one hashing to 9. If unequal lists share a hash code, neither return
                    // fires and the next field decides.
                    if (result_ < otherResult_) {
                        return -1;
                    }

                    if (result_ > otherResult_) {
                        return 1;
                    }
                }
            }
        }

        // String.compareTo orders by UTF-16 code units, so "B" sorts before "a". This field is
        // reached only when scopes tie.
        Comparable<String> lhsApplicationId = getApplicationId();
        String rhsApplicationId = other.getApplicationId();
        if (lhsApplicationId != rhsApplicationId) {
            if (lhsApplicationId == null) {
                return -1;
            }

            if (rhsApplicationId == null) {
                return 1;
            }

            int comparison = lhsApplicationId.compareTo(rhsApplicationId);

            if (comparison != 0) {
                return comparison;
            }

        }

        // The auth code breaks ties left by scopes and application id, with the same null-first
        // rule.
        Comparable<String> lhsAuthCode = getAuthCode();
        String rhsAuthCode = other.getAuthCode();
        if (lhsAuthCode != rhsAuthCode) {
            if (lhsAuthCode == null) {
                return -1;
            }

            if (rhsAuthCode == null) {
                return 1;
            }

            int comparison = lhsAuthCode.compareTo(rhsAuthCode);

            if (comparison != 0) {
                return comparison;
            }

        }

        // The external provider is the last tie-breaker.
        Comparable<String> lhsExternalProvider = getExternalProvider();
        String rhsExternalProvider = other.getExternalProvider();
        if (lhsExternalProvider != rhsExternalProvider) {
            if (lhsExternalProvider == null) {
                return -1;
            }

            if (rhsExternalProvider == null) {
                return 1;
            }

            int comparison = lhsExternalProvider.compareTo(rhsExternalProvider);

            if (comparison != 0) {
                return comparison;
            }

        }

        // Zero is reached only when all four fields tie.
        return 0;
    }

    /**
     * @return
     *     a new builder to create a default shape
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * internal implementation of equality test
     * @param lhs
     *     first data value to compare
     * @param rhs
     *     second data value to compare
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Returns true when both values are null or are the same reference, and false when only
        // lhs is null. Otherwise lhs.equals decides.
        return lhs == rhs || ((lhs!= null)&&lhs.equals(rhs));
    }

    /**
     * internal implementation of is hash code
     * @param multipliedWith
     *     array of values to generate hash code
     */
    private static int internalHashCodeCompute(Object... multipliedWith) {
        // Arrays.hashCode starts at 1 and folds each element in as 31*h + elementHash, using 0 for
        // a null element.
        return Arrays.hashCode(multipliedWith);
    }

    /**
     * Compares two GetWorkDocsAuthCodeRequest
     *
     * @param other
     *     the other value
     */
    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof GetWorkDocsAuthCodeRequest)) {
            return false;
        }

        GetWorkDocsAuthCodeRequest other_ = ((GetWorkDocsAuthCodeRequest) other);

        // Scopes are compared with List.equals, so lists with the same elements in the same order
        // match even if their list classes differ.
        return  (internalEqualityCheck(this.getScopes(), other_.getScopes())&&internalEqualityCheck(this.getApplicationId(), other_.getApplicationId())&&internalEqualityCheck(this.getAuthCode(), other_.getAuthCode())&&internalEqualityCheck(this.getExternalProvider(), other_.getExternalProvider()));
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getExternalProvider() {
        return externalProvider;
    }

    public List<String> getScopes() {
        return scopes;
    }

    /**
     * Hash code method
     *
     */
    @Override
    public int hashCode() {
        // The class-name hash goes in as the first element, and the same four fields as equals
        // follow, which keeps equal objects at equal hash codes.
        return internalHashCodeCompute(classNameHashCode, this.getScopes(), this.getApplicationId(), this.getAuthCode(), this.getExternalProvider());
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setExternalProvider(String externalProvider) {
        this.externalProvider = externalProvider;
    }

    public void setScopes(List<String> scopes) {
        this.scopes = scopes;
    }

    /**
     * Computed once, when the class loads, from the fully qualified class name wrapped in a
     * one-element array.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetWorkDocsAuthCodeRequest");

    private String applicationId;
    private String authCode;
    private String externalProvider;
    private List<String> scopes;
}
