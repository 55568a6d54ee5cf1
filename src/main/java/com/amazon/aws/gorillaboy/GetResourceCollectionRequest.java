package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetResourceCollectionRequest implements Comparable<GetResourceCollectionRequest> {

    /**
     * Seed for hashCode: 31 plus the String hashCode of this class name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetResourceCollectionRequest");

    /**
     * The authentication token of a user.
     */
    private String authenticationToken;

    /**
     * List of extensions to filter by
     */
    private List<String> extensionList;

    /**
     * Whether to include drafts in the collection.
     */
    private boolean includeDrafts;

    /**
     * The ResourceTag of the requested object
     */
    private String resourceTag;

    /**
     * Orders by includeDrafts, resourceTag, authenticationToken, then extensionList, and the first
     * difference decides. A null argument sorts after this object, and null fields sort before set
     * ones.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated GetResourceCollectionRequest rhs) {
        if (rhs == null) {
            return -1;
        }

        if (rhs == this) {
            return 0;
        }

        // includeDrafts is primitive, so it has no null case to handle.
        boolean lhsIncludeDrafts = isIncludeDrafts();
        boolean rhsIncludeDrafts = rhs.isIncludeDrafts();
        // false sorts before true, the same order Boolean.compare gives.
        if (!lhsIncludeDrafts && rhsIncludeDrafts) {
            return -1;
        }
        if (lhsIncludeDrafts && !rhsIncludeDrafts) {
            return 1;
        }

        String lhsResourceTag = getResourceTag();
        String rhsResourceTag = rhs.getResourceTag();
        if (lhsResourceTag != rhsResourceTag) {
            if (lhsResourceTag == null) {
                return -1;
            }
            if (rhsResourceTag == null) {
                return 1;
            }
            int resourceTagDiff = lhsResourceTag.compareTo(rhsResourceTag);
            if (resourceTagDiff != 0) {
                return resourceTagDiff;
            }
        }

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

        List<String> lhsExtensionList = getExtensionList();
        List<String> rhsExtensionList = rhs.getExtensionList();
        if (lhsExtensionList != rhsExtensionList) {
            if (lhsExtensionList == null) {
                return -1;
            }
            if (rhsExtensionList == null) {
                return 1;
            }
            // java.util lists such as ArrayList are not Comparable, so they fall through to the
            // equals and hash path.
            if (lhsExtensionList instanceof Comparable) {
                int extensionListDiff = ((Comparable) lhsExtensionList).compareTo(rhsExtensionList);
                if (extensionListDiff != 0) {
                    return extensionListDiff;
                }
            } else if (!lhsExtensionList.equals(rhsExtensionList)) {
                // ["pdf", "doc"] and ["doc", "pdf"] are unequal under List.equals because order
                // counts, so they are ranked by hashCode.
                int lhsHash = lhsExtensionList.hashCode();
                int rhsHash = rhsExtensionList.hashCode();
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
     * Create a {@link Builder} from this class
     *
     * @return A new builder to construct a GetResourceCollectionRequest object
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
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(final Object rhs) {
        if (!(rhs instanceof GetResourceCollectionRequest)) {
            return false;
        }

        GetResourceCollectionRequest that = (GetResourceCollectionRequest) rhs;

        // The boolean is boxed here, and Boolean.equals compares values, so boxing does not change
        // the outcome.
        return (internalEqualityCheck(this.isIncludeDrafts(), that.isIncludeDrafts())
                && internalEqualityCheck(this.getResourceTag(), that.getResourceTag())
                && internalEqualityCheck(this.getAuthenticationToken(), that.getAuthenticationToken())
                && internalEqualityCheck(this.getExtensionList(), that.getExtensionList()));
    }

    /**
     * @return The authentication token of a user.
     *
     * @see GetResourceCollectionRequest#setAuthenticationToken
     */
    public String getAuthenticationToken() {
        return authenticationToken;
    }

    /**
     * @return List of extensions to filter by
     *
     * @see GetResourceCollectionRequest#setExtensionList
     */
    public List<String> getExtensionList() {
        return extensionList;
    }

    /**
     * @return The ResourceTag of the requested object
     *
     * @see GetResourceCollectionRequest#setResourceTag
     */
    public String getResourceTag() {
        return resourceTag;
    }

    @Override
    public int hashCode() {
        // Boxing includeDrafts adds Boolean.hashCode: 1231 for true, 1237 for false.
        return internalHashCodeCompute(classNameHashCode, this.isIncludeDrafts(), this.getResourceTag(),
                this.getAuthenticationToken(), this.getExtensionList());
    }

    /**
     * @return Whether to include drafts in the collection.
     *
     * @see GetResourceCollectionRequest#setIncludeDrafts
     */
    public boolean isIncludeDrafts() {
        return includeDrafts;
    }

    /**
     * @param authenticationToken The authentication token of a user.
     *
     * @see GetResourceCollectionRequest#getAuthenticationToken
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * @param extensionList List of extensions to filter by
     *
     * @see GetResourceCollectionRequest#getExtensionList
     */
    public void setExtensionList(List<String> extensionList) {
        // The list is kept by reference, so later changes to it change this request's equality and
        // hash.
        this.extensionList = extensionList;
    }

    /**
     * @param includeDrafts Whether to include drafts in the collection.
     *
     * @see GetResourceCollectionRequest#isIncludeDrafts
     */
    public void setIncludeDrafts(boolean includeDrafts) {
        // An unset flag and an explicit false look the same.
        this.includeDrafts = includeDrafts;
    }

    /**
     * @param resourceTag The ResourceTag of the requested object
     *
     * @see GetResourceCollectionRequest#getResourceTag
     */
    public void setResourceTag(String resourceTag) {
        this.resourceTag = resourceTag;
    }

    /**
     * <p>
     * This class implements a builder pattern for a {@link GetResourceCollectionRequest} object. The builder can be used
     * to construct a GetResourceCollectionRequest piece by piece or to set several fields at once.
     * </p>
     * <p>
     * By default, the object fields are set to <b>null</b> and includeDrafts to <b>false</b>
     * </p>
     */
    public static class Builder {

        protected String authenticationToken;
        protected List<String> extensionList;
        /**
         * Primitive, so it defaults to false rather than null, unlike the other builder fields.
         */
        protected boolean includeDrafts;
        protected String resourceTag;

        /**
         * Constructs a GetResourceCollectionRequest with the fields provided by this builder instance
         *
         * @return a GetResourceCollectionRequest
         */
        public GetResourceCollectionRequest build() {
            final GetResourceCollectionRequest output = new GetResourceCollectionRequest();
            populate(output);
            return output;
        }

        /**
         * Populates the fields of a GetResourceCollectionRequest from this builder's fields
         *
         * @param output
         *            the object to populate
         */
        public void populate(final GetResourceCollectionRequest output) {
            // All four fields are written. Unset builder fields overwrite an existing request with
            // null, or with false for includeDrafts.
            output.setIncludeDrafts(this.includeDrafts);
            output.setResourceTag(this.resourceTag);
            output.setAuthenticationToken(this.authenticationToken);
            output.setExtensionList(this.extensionList);
        }

        /**
         * Fluent setter for {@link GetResourceCollectionRequest#authenticationToken} The authentication token of a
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
         * Fluent setter for {@link GetResourceCollectionRequest#extensionList} List of extensions to filter by
         *
         * @param extensionList
         *            List of extensions to filter by
         *
         * @return a reference to this builder
         */
        public Builder withExtensionList(final List<String> extensionList) {
            this.extensionList = extensionList;
            return this;
        }

        /**
         * Fluent setter for {@link GetResourceCollectionRequest#includeDrafts} Whether to include drafts in the
         * collection.
         *
         * @param includeDrafts
         *            Whether to include drafts in the collection.
         *
         * @return a reference to this builder
         */
        public Builder withIncludeDrafts(final boolean includeDrafts) {
            this.includeDrafts = includeDrafts;
            return this;
        }

        /**
         * Fluent setter for {@link GetResourceCollectionRequest#resourceTag} The ResourceTag of the requested object
         *
         * @param resourceTag
         *            The ResourceTag of the requested object
         *
         * @return a reference to this builder
         */
        public Builder withResourceTag(final String resourceTag) {
            this.resourceTag = resourceTag;
            return this;
        }
    }
}
