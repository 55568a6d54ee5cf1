package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

/**
 * Inputs to retrieve a user's recently shared documents.
 */
public class GetRecentSharedDocumentsRequest implements Comparable<GetRecentSharedDocumentsRequest> {

    /**
     * Seed mixed into hashCode so this type and another with the same field values hash apart.
     * Arrays.hashCode of one element gives 31 plus the String hashCode of the class name, computed
     * once at class load.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetRecentSharedDocumentsRequest");

    /**
     * The authentication token of a user.
     */
    private String authenticationToken;

    /**
     * Specifies which file type to return.
     */
    private String filterType;

    /**
     * Caps the maximum number of results to return.
     */
    private Integer limit;

    /**
     * Used for paginated results to return the next page in the sequence.
     */
    private String marker;

    /**
     * The start of the time span for which documents have been modified.
     */
    private Date startTime;

    /**
     * User id of another user.
     */
    private String targetUserId;

    /**
     * Orders by filterType, startTime, limit, marker, targetUserId, then authenticationToken, and
     * the first field that differs decides. This is not the declaration order. A new field must be
     * added to compareTo, equals and hashCode together.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated GetRecentSharedDocumentsRequest rhs) {
        // A null argument sorts after this object instead of raising an exception. Null fields, in
        // contrast, sort before set ones.
        if (rhs == null) {
            return -1;
        }

        if (rhs == this) {
            return 0;
        }

        String lhsFilterType = getFilterType();
        String rhsFilterType = rhs.getFilterType();
        // Reference check as a shortcut: the same instance or two nulls skip the field. Equal but
        // distinct strings still reach compareTo, which returns 0, and the walk goes on.
        if (lhsFilterType != rhsFilterType) {
            if (lhsFilterType == null) {
                return -1;
            }
            if (rhsFilterType == null) {
                return 1;
            }
            // String.compareTo is case-sensitive and works by UTF-16 code unit, so "B" sorts
            // before "a". "ab" against "abc" gives -1 from the length difference.
            int filterTypeDiff = lhsFilterType.compareTo(rhsFilterType);
            if (filterTypeDiff != 0) {
                return filterTypeDiff;
            }
        }

        Date lhsStartTime = getStartTime();
        Date rhsStartTime = rhs.getStartTime();
        // Date compares by millisecond instant, so two separate Date objects for the same moment
        // compare as 0.
        if (lhsStartTime != rhsStartTime) {
            if (lhsStartTime == null) {
                return -1;
            }
            if (rhsStartTime == null) {
                return 1;
            }
            int startTimeDiff = lhsStartTime.compareTo(rhsStartTime);
            if (startTimeDiff != 0) {
                return startTimeDiff;
            }
        }

        Integer lhsLimit = getLimit();
        Integer rhsLimit = rhs.getLimit();
        // Boxed values outside -128..127 may be separate objects even when equal, so this check
        // cannot stand in for equality. compareTo settles it.
        if (lhsLimit != rhsLimit) {
            if (lhsLimit == null) {
                return -1;
            }
            if (rhsLimit == null) {
                return 1;
            }
            int limitDiff = lhsLimit.compareTo(rhsLimit);
            if (limitDiff != 0) {
                return limitDiff;
            }
        }

        String lhsMarker = getMarker();
        String rhsMarker = rhs.getMarker();
        if (lhsMarker != rhsMarker) {
            if (lhsMarker == null) {
                return -1;
            }
            if (rhsMarker == null) {
                return 1;
            }
            int markerDiff = lhsMarker.compareTo(rhsMarker);
            if (markerDiff != 0) {
                return markerDiff;
            }
        }

        String lhsTargetUserId = getTargetUserId();
        String rhsTargetUserId = rhs.getTargetUserId();
        if (lhsTargetUserId != rhsTargetUserId) {
            if (lhsTargetUserId == null) {
                return -1;
            }
            if (rhsTargetUserId == null) {
                return 1;
            }
            int targetUserIdDiff = lhsTargetUserId.compareTo(rhsTargetUserId);
            if (targetUserIdDiff != 0) {
                return targetUserIdDiff;
            }
        }

        // The token is compared last, so it only breaks ties among requests that match on every
        // other field.
        String lhsAuthenticationToken = getAuthenticationToken();
        String rhsAuthenticationToken = rhs.getAuthenticationToken();
        if (lhsAuthenticationToken != rhsAuthenticationToken) {
            if (lhsAuthenticationToken == null) {
                return -1;
            }
            if (rhsAuthenticationToken == null) {
                return 1;
            }
            int authenticationTokenDiff = lhsAuthenticationToken.compareTo(rhsAuthenticationToken);
            if (authenticationTokenDiff != 0) {
                return authenticationTokenDiff;
            }
        }

        return 0;
    }

    /**
     * Create a {@link Builder} from this class
     *
     * @return A new builder to construct a GetRecentSharedDocumentsRequest object
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns true if left and right are equal
     *
     * @param lhs
     *            left hand side object
     * @param rhs
     *            right hand side object
     * @return true if left and right are equal, false otherwise
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        // Two nulls are equal, and a null never equals a non-null. Otherwise the left value's
        // equals decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Computes the hashcode of an array of objects
     *
     * @param objects
     *            to be hashcoded
     * @return the hashcode of the array
     */
    private static int internalHashCodeCompute(final Object... objects) {
        // Arrays.hashCode starts at 1 and folds each element in as 31 * result + element hash. A
        // null counts as 0, and int overflow wraps.
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(final Object rhs) {
        // instanceof is false for null, so no separate null check is needed.
        if (!(rhs instanceof GetRecentSharedDocumentsRequest)) {
            return false;
        }

        GetRecentSharedDocumentsRequest that = (GetRecentSharedDocumentsRequest) rhs;

        // Checks the same six fields that compareTo walks. classNameHashCode plays no part in
        // equality.
        return (internalEqualityCheck(this.getFilterType(), that.getFilterType())
                && internalEqualityCheck(this.getStartTime(), that.getStartTime())
                && internalEqualityCheck(this.getLimit(), that.getLimit())
                && internalEqualityCheck(this.getMarker(), that.getMarker())
                && internalEqualityCheck(this.getTargetUserId(), that.getTargetUserId())
                && internalEqualityCheck(this.getAuthenticationToken(), that.getAuthenticationToken()));
    }

    /**
     * @return The authentication token of a user.
     *
     * @see GetRecentSharedDocumentsRequest#setAuthenticationToken
     */
    public String getAuthenticationToken() {
        return authenticationToken;
    }

    /**
     * @return Specifies which file type to return.
     *
     * @see GetRecentSharedDocumentsRequest#setFilterType
     */
    public String getFilterType() {
        return filterType;
    }

    /**
     * @return Caps the maximum number of results to return.
     *
     * @see GetRecentSharedDocumentsRequest#setLimit
     */
    public Integer getLimit() {
        return limit;
    }

    /**
     * @return Used for paginated results to return the next page in the sequence.
     *
     * @see GetRecentSharedDocumentsRequest#setMarker
     */
    public String getMarker() {
        return marker;
    }

    /**
     * @return The start of the time span for which documents have been modified.
     *
     * @see GetRecentSharedDocumentsRequest#setStartTime
     */
    public Date getStartTime() {
        return startTime;
    }

    /**
     * @return User id of another user.
     *
     * @see GetRecentSharedDocumentsRequest#setTargetUserId
     */
    public String getTargetUserId() {
        return targetUserId;
    }

    @Override
    public int hashCode() {
        // The seed goes first, then the fields in compareTo order. With every field null, each
        // null adds 0, so the result is (31 + classNameHashCode) * 31^6 with int wraparound.
        return internalHashCodeCompute(classNameHashCode, this.getFilterType(), this.getStartTime(), this.getLimit(),
                this.getMarker(), this.getTargetUserId(), this.getAuthenticationToken());
    }

    /**
     * @param authenticationToken The authentication token of a user.
     *
     * @see GetRecentSharedDocumentsRequest#getAuthenticationToken
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * @param filterType Specifies which file type to return.
     *
     * @see GetRecentSharedDocumentsRequest#getFilterType
     */
    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    /**
     * @param limit Caps the maximum number of results to return.
     *
     * @see GetRecentSharedDocumentsRequest#getLimit
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    /**
     * @param marker Used for paginated results to return the next page in the sequence.
     *
     * @see GetRecentSharedDocumentsRequest#getMarker
     */
    public void setMarker(String marker) {
        this.marker = marker;
    }

    /**
     * @param startTime The start of the time span for which documents have been modified.
     *
     * @see GetRecentSharedDocumentsRequest#getStartTime
     */
    public void setStartTime(Date startTime) {
        // The Date is kept by reference, so changing it afterwards changes this request's
        // ordering, equality and hash.
        this.startTime = startTime;
    }

    /**
     * @param targetUserId User id of another user.
     *
     * @see GetRecentSharedDocumentsRequest#getTargetUserId
     */
    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    /**
     * <p>
     * This class implements a builder pattern for a {@link GetRecentSharedDocumentsRequest} object. The builder can be
     * used to construct a GetRecentSharedDocumentsRequest piece by piece or to set several fields at once.
     * </p>
     * <p>
     * By default, all the fields are set to <b>null</b>
     * </p>
     */
    public static class Builder {

        /**
         * Protected, so builder subclasses can read and set them. All start as null.
         */
        protected String authenticationToken;
        protected String filterType;
        protected Integer limit;
        protected String marker;
        protected Date startTime;
        protected String targetUserId;

        /**
         * Constructs a GetRecentSharedDocumentsRequest with the fields provided by this builder instance
         *
         * @return a GetRecentSharedDocumentsRequest
         */
        public GetRecentSharedDocumentsRequest build() {
            final GetRecentSharedDocumentsRequest output = new GetRecentSharedDocumentsRequest();
            // Each call returns a new request, so one builder can produce several. Any Date or
            // other reference is shared between the builder and what it built.
            populate(output);
            return output;
        }

        /**
         * Populates the fields of a GetRecentSharedDocumentsRequest from this builder's fields
         *
         * @param output
         *            the object to populate
         */
        public void populate(final GetRecentSharedDocumentsRequest output) {
            // Every field is written, including ones never set on the builder. Populating an
            // existing request therefore resets those fields to null.
            output.setFilterType(this.filterType);
            output.setStartTime(this.startTime);
            output.setLimit(this.limit);
            output.setMarker(this.marker);
            output.setTargetUserId(this.targetUserId);
            output.setAuthenticationToken(this.authenticationToken);
        }

        /**
         * Fluent setter for {@link GetRecentSharedDocumentsRequest#authenticationToken} The authentication token of a
         * user.
         *
         * @param authenticationToken
         *            The authentication token of a user.
         *
         * @return a reference to this builder
         */
        public Builder withAuthenticationToken(final String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        /**
         * Fluent setter for {@link GetRecentSharedDocumentsRequest#filterType} Specifies which file type to return.
         *
         * @param filterType
         *            Specifies which file type to return.
         *
         * @return a reference to this builder
         */
        public Builder withFilterType(final String filterType) {
            this.filterType = filterType;
            return this;
        }

        /**
         * Fluent setter for {@link GetRecentSharedDocumentsRequest#limit} Caps the maximum number of results to
         * return.
         *
         * @param limit
         *            Caps the maximum number of results to return.
         *
         * @return a reference to this builder
         */
        public Builder withLimit(final Integer limit) {
            this.limit = limit;
            return this;
        }

        /**
         * Fluent setter for {@link GetRecentSharedDocumentsRequest#marker} Used for paginated results to return the
         * next page in the sequence.
         *
         * @param marker
         *            Used for paginated results to return the next page in the sequence.
         *
         * @return a reference to this builder
         */
        public Builder withMarker(final String marker) {
            this.marker = marker;
            return this;
        }

        /**
         * Fluent setter for {@link GetRecentSharedDocumentsRequest#startTime} The start of the time span for which
         * documents have been modified.
         *
         * @param startTime
         *            The start of the time span for which documents have been modified.
         *
         * @return a reference to this builder
         */
        public Builder withStartTime(final Date startTime) {
            this.startTime = startTime;
            return this;
        }

        /**
         * Fluent setter for {@link GetRecentSharedDocumentsRequest#targetUserId} User id of another user.
         *
         * @param targetUserId
         *            User id of another user.
         *
         * @return a reference to this builder
         */
        public Builder withTargetUserId(final String targetUserId) {
            this.targetUserId = targetUserId;
            return this;
        }
    }
}
