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

        UserMetadata tempThisValue = getMetadata();
        UserMetadata tempOtherValue = o.getMetadata();
        if (tempThisValue != tempOtherValue) {
            if (null == tempThisValue)
                return -1;
            if (null == tempOtherValue)
                return 1;
            // Uses the full UserMetadata ordering, so two statistics are compared first by the
            // user's id.
            int cv = tempThisValue.compareTo(tempOtherValue);
            if (0 != cv)
                return cv;
        }

        Integer tempThisValue2 = getNumberOfComments();
        Integer tempOtherValue2 = o.getNumberOfComments();
        // Boxed Integers are compared by identity here. Equal counts held in separate boxes fall
        // through to compareTo, which returns 0 for them.
        if (tempThisValue2 != tempOtherValue2) {
            if (null == tempThisValue2)
                return -1;
            if (null == tempOtherValue2)
                return 1;
            int cv = tempThisValue2.compareTo(tempOtherValue2);
            if (0 != cv)
                return cv;
        }

        Integer tempThisValue3 = getNumberOfDownloads();
        Integer tempOtherValue3 = o.getNumberOfDownloads();
        if (tempThisValue3 != tempOtherValue3) {
            if (null == tempThisValue3)
                return -1;
            if (null == tempOtherValue3)
                return 1;
            int cv = tempThisValue3.compareTo(tempOtherValue3);
            if (0 != cv)
                return cv;
        }

        Integer tempThisValue4 = getNumberOfViews();
        Integer tempOtherValue4 = o.getNumberOfViews();
        if (tempThisValue4 != tempOtherValue4) {
            if (null == tempThisValue4)
                return -1;
            if (null == tempOtherValue4)
                return 1;
            int cv = tempThisValue4.compareTo(tempOtherValue4);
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
