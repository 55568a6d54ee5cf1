package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 *Information on user statistics.
 */

public class UserStatistics implements Comparable<UserStatistics>
{

    /**
     * Metadata for a user.
     */
    private UserMetadata metadata;
    /**
     * The number of contents comments created by the user.
     */
    private Integer numberOfComments;
    /**
     * The number of contents downloaded by the user.
     */
    private Integer numberOfDownloads;
    /**
     * The number of contents viewed by the user.
     */
    private Integer numberOfViews;

    /**
     * Orders by metadata, then numberOfComments, numberOfDownloads and numberOfViews. Null fields
     * sort first, and a null argument returns -1.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated UserStatistics o)
    {

        if (o == null)
            return -1;
        else if (o == this)
            return 0;

        UserMetadata lhsMetadata = getMetadata();
        UserMetadata rhsMetadata = o.getMetadata();
        if (lhsMetadata != rhsMetadata) {
            if (null == lhsMetadata)
                return -1;
            if (null == rhsMetadata)
                return 1;
            // Uses the full UserMetadata ordering, so two statistics are compared first by the
            // user's id.
            int cv = lhsMetadata.compareTo(rhsMetadata);
            if (0 != cv)
                return cv;
        }

        Integer lhsNumberOfComments = getNumberOfComments();
        Integer rhsNumberOfComments = o.getNumberOfComments();
        // Boxed Integers are compared by identity here. Equal counts held in separate boxes fall
        // through to compareTo, which returns 0 for them.
        if (lhsNumberOfComments != rhsNumberOfComments) {
            if (null == lhsNumberOfComments)
                return -1;
            if (null == rhsNumberOfComments)
                return 1;
            int cv = lhsNumberOfComments.compareTo(rhsNumberOfComments);
            if (0 != cv)
                return cv;
        }

        Integer lhsNumberOfDownloads = getNumberOfDownloads();
        Integer rhsNumberOfDownloads = o.getNumberOfDownloads();
        if (lhsNumberOfDownloads != rhsNumberOfDownloads) {
            if (null == lhsNumberOfDownloads)
                return -1;
            if (null == rhsNumberOfDownloads)
                return 1;
            int cv = lhsNumberOfDownloads.compareTo(rhsNumberOfDownloads);
            if (0 != cv)
                return cv;
        }

        Integer lhsNumberOfViews = getNumberOfViews();
        Integer rhsNumberOfViews = o.getNumberOfViews();
        if (lhsNumberOfViews != rhsNumberOfViews) {
            if (null == lhsNumberOfViews)
                return -1;
            if (null == rhsNumberOfViews)
                return 1;
            int cv = lhsNumberOfViews.compareTo(rhsNumberOfViews);
            if (0 != cv)
                return cv;
        }

        return 0;
    }

    /**
     * Constructs a new Builder.
     */
    public static Builder builder()
    {

        return new Builder();
    }

    /**
     * Null-safe equality: two nulls are equal, and a null against a non-null is not.
     */
    private static boolean internalEqualityCheck(Object v1, Object v2)
    {
        return v1 == v2 || (null != v1 && v1.equals(v2));
    }

    private static int internalHashCodeCompute(Object... objs)
    {
        return Arrays.hashCode(objs);
    }

    /**
     * Compares this <code>UserStatistics</code> instance with another object and returns true if and only if all fields
     * of both are equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof UserStatistics)) {
            return false;
        }

        UserStatistics other = (UserStatistics) obj;

        // Uses UserMetadata.equals, so metadata is matched by its six fields, not by reference.
        return (internalEqualityCheck(getMetadata(), other.getMetadata())
                && internalEqualityCheck(getNumberOfComments(), other.getNumberOfComments())
                && internalEqualityCheck(getNumberOfDownloads(), other.getNumberOfDownloads())
                && internalEqualityCheck(getNumberOfViews(), other.getNumberOfViews()));
    }

    /**
     * @return Metadata for a user.
     */
    public UserMetadata getMetadata()
    {
        return metadata;
    }

    /**
     * @return The number of contents comments created by the user.
     */
    public Integer getNumberOfComments()
    {
        return numberOfComments;
    }

    /**
     * @return The number of contents downloaded by the user.
     */
    public Integer getNumberOfDownloads()
    {
        return numberOfDownloads;
    }

    /**
     * @return The number of contents viewed by the user.
     */
    public Integer getNumberOfViews()
    {
        return numberOfViews;
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Includes the nested metadata's hash. Changing that UserMetadata after this object is
        // stored in a hash-based collection changes this hash too.
        return internalHashCodeCompute(classNameHashCode, getMetadata(), getNumberOfComments(), getNumberOfDownloads(),
                getNumberOfViews());
    }

    /**
     * Equals 31 plus the class name string's hash, from Arrays.hashCode over one element.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UserStatistics");

    /**
     * @param metadata Metadata for a user.
     */
    public void setMetadata(UserMetadata metadata)
    {
        this.metadata = metadata;
    }

    /**
     * @param numberOfComments The number of contents comments created by the user.
     */
    public void setNumberOfComments(Integer numberOfComments)
    {
        this.numberOfComments = numberOfComments;
    }

    /**
     * @param numberOfDownloads The number of contents downloaded by the user.
     */
    public void setNumberOfDownloads(Integer numberOfDownloads)
    {
        this.numberOfDownloads = numberOfDownloads;
    }

    /**
     * @param numberOfViews The number of contents viewed by the user.
     */
    public void setNumberOfViews(Integer numberOfViews)
    {
        this.numberOfViews = numberOfViews;
    }

    /**
     * Builder for {@link com.amazon.aws.gorillaboy.UserStatistics}.
     */
    public static class Builder
    {

        protected UserMetadata metadata;
        protected Integer numberOfComments;
        protected Integer numberOfDownloads;
        protected Integer numberOfViews;

        public UserStatistics build()
        {
            UserStatistics paramOut = new UserStatistics();
            populate(paramOut);
            return paramOut;
        }

        /**
         * Copies every field, writing null for unset ones. The metadata reference is shared, not
         * copied.
         */
        public void populate(UserStatistics paramOut)
        {
            paramOut.setMetadata(this.metadata);
            paramOut.setNumberOfComments(this.numberOfComments);
            paramOut.setNumberOfDownloads(this.numberOfDownloads);
            paramOut.setNumberOfViews(this.numberOfViews);
        }

        /**
         * @param metadata
         *        Metadata for a user.
         */
        public Builder withMetadata(UserMetadata metadata)
        {

            this.metadata = metadata;
            return this;
        }

        /**
         * @param numberOfComments
         *        The number of contents comments created by the user.
         */
        public Builder withNumberOfComments(Integer numberOfComments)
        {

            this.numberOfComments = numberOfComments;
            return this;
        }

        /**
         * @param numberOfDownloads
         *        The number of contents downloaded by the user.
         */
        public Builder withNumberOfDownloads(Integer numberOfDownloads)
        {

            this.numberOfDownloads = numberOfDownloads;
            return this;
        }

        /**
         * @param numberOfViews
         *        The number of contents viewed by the user.
         */
        public Builder withNumberOfViews(Integer numberOfViews)
        {

            this.numberOfViews = numberOfViews;
            return this;
        }

    }

}
