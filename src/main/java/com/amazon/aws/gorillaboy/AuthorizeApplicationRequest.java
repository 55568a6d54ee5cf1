package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Request holding a site alias, an app status and an account id. Equality, hash and ordering all
 * use these three fields in that order.
 */
public class AuthorizeApplicationRequest implements Comparable<AuthorizeApplicationRequest> {

    private String siteAlias;
    private String appStatus;
    private String appAWSAccountId;

    /**
     * <p>
     * Default constructor for AuthorizeApplicationRequest object. Callers should use the setter
     * or fluent setter (with...) methods to initialize this object after creating it.
     * </p>
     */
    public AuthorizeApplicationRequest() {
    }

    public String getSiteAlias() {
        return this.siteAlias;
    }

    public void setSiteAlias(String val) {
        this.siteAlias = val;
    }

    public String getAppStatus() {
        return this.appStatus;
    }

    public void setAppStatus(String val) {
        this.appStatus = val;
    }

    public String getAppAWSAccountId() {
        return this.appAWSAccountId;
    }

    public void setAppAWSAccountId(String val) {
        this.appAWSAccountId = val;
    }

    /**
     * Mixing the class name into every hash keeps instances of different request types with equal
     * fields apart. Arrays.hashCode of one element is 31 plus that element's hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.AuthorizeApplicationRequest");

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Two nulls count as equal; a null and a non-null never do.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * @param rhs
     *        AuthorizeApplicationRequest beginning for the comparison.
     *
     * @return See {@link Comparable#compareTo}
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated AuthorizeApplicationRequest rhs) {
        // A null argument sorts after this object, since -1 is returned.
        if (rhs == null) {
            return -1;
        }

        if (rhs == this) {
            return 0;
        }

        //Call each getter on rhs, break as soon as the two are not equal
        Comparable lhsValue;

        Comparable rhsValue;

        lhsValue = this.getSiteAlias();
        rhsValue = rhs.getSiteAlias();

        // Identical references, both null included, move on to the next field. Otherwise a null
        // field sorts before a non-null one.
        if (lhsValue != rhsValue) {
            if (lhsValue == null) {
                return -1;
            }

            if (rhsValue == null) {
                return 1;
            }

            final int retVal = lhsValue.compareTo(rhsValue);

            if (retVal != 0) {
                return retVal;
            }
        }

        lhsValue = this.getAppStatus();
        rhsValue = rhs.getAppStatus();

        if (lhsValue != rhsValue) {
            if (lhsValue == null) {
                return -1;
            }

            if (rhsValue == null) {
                return 1;
            }

            final int retVal = lhsValue.compareTo(rhsValue);

            if (retVal != 0) {
                return retVal;
            }
        }

        // The field order here sets the sort order: site alias first, then status, then account
        // id. The account id is reached only when both earlier fields tie.
        lhsValue = this.getAppAWSAccountId();
        rhsValue = rhs.getAppAWSAccountId();

        if (lhsValue != rhsValue) {
            if (lhsValue == null) {
                return -1;
            }

            if (rhsValue == null) {
                return 1;
            }

            final int retVal = lhsValue.compareTo(rhsValue);

            if (retVal != 0) {
                return retVal;
            }
        }

        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Subclass instances pass this check, so a subclass instance is judged on these three
        // fields alone.
        if (!(obj instanceof AuthorizeApplicationRequest)) {
            return false;
        }

        AuthorizeApplicationRequest other = (AuthorizeApplicationRequest) obj;

        if (!internalEqualityCheck(this.getSiteAlias(), other.getSiteAlias())) {
            return false;
        }

        if (!internalEqualityCheck(this.getAppStatus(), other.getAppStatus())) {
            return false;
        }

        if (!internalEqualityCheck(this.getAppAWSAccountId(), other.getAppAWSAccountId())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, this.getSiteAlias(), this.getAppStatus(), this.getAppAWSAccountId());
    }

    /**
     * Builder class to collaborate with the parent class to convert this AuthorizeApplicationRequest
     */
    public static class Builder {

        protected String siteAlias;
        protected String appStatus;
        protected String appAWSAccountId;

        /**
         * <p>
         * Default no-arg public constructor for Builder object. Callers should use the fluent withXXX
         * methods started from this constructor to initialize the Builder object. After complete
         * initialization of this Builder object, call the 'build' method to construct the
         * {@link AuthorizeApplicationRequest} object.
         * </p>
         */
        public Builder() {
        }

        /**
         * @param val
         * @return This Builder object for method chaining.
         */
        public Builder withSiteAlias(String val) {
            this.siteAlias = val;
            return this;
        }

        /**
         * @param val
         * @return This Builder object for method chaining.
         */
        public Builder withAppStatus(String val) {
            this.appStatus = val;
            return this;
        }

        /**
         * @param val
         * @return This Builder object for method chaining.
         */
        public Builder withAppAWSAccountId(String val) {
            this.appAWSAccountId = val;
            return this;
        }

        public AuthorizeApplicationRequest build() {
            AuthorizeApplicationRequest request = new AuthorizeApplicationRequest();
            populate(request);
            return request;
        }

        /**
         * A method to populate the supplied AuthorizeApplicationRequest object with values
         * from this builder. Subclasses can override this method to continue populating their
         * object with the values from the parent (this) builder.
         *
         * @param request
         *        AuthorizeApplicationRequest to be populated from this builder.
         */
        public void populate(AuthorizeApplicationRequest request) {
            // All three fields are copied, nulls included, so populating an existing request
            // overwrites every field.
            request.setSiteAlias(this.siteAlias);
            request.setAppStatus(this.appStatus);
            request.setAppAWSAccountId(this.appAWSAccountId);
        }
    }

    /**
     * Creates a Builder for constructing AuthorizeApplicationRequest objects.
     *
     * @return A Builder for constructing AuthorizeApplicationRequest objects.
     */
    public static Builder builder() {
        return new Builder();
    }
}
