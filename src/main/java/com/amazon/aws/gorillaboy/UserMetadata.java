package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Map;

/**
 *Information about the user.
 */

public class UserMetadata implements Comparable<UserMetadata>
{

    /**
     * The ID of the user.
     */
    private String id;
    /**
     * The given name of the user.
     */
    private String givenName;
    /**
     * The user name of the user.
     */
    private String username;
    /**
     * The surname of the user.
     */
    private String surname;
    /**
     * The profile photo thumbnails of the user.
     */
    private Map<String, String> profilePhotoThumbnails;
    /**
     * The email address of the user.
     */
    private String emailAddress;

    /**
     * Orders by id, givenName, username, surname, profilePhotoThumbnails, then emailAddress, and
     * the first field that differs decides. A null field sorts before a non-null one, but a null
     * argument returns -1, so the argument sorts after this object.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated UserMetadata o)
    {

        if (o == null)
            return -1;
        else if (o == this)
            return 0;

        String tempThisValue = getId();
        String tempOtherValue = o.getId();
        // The identity check only skips work. Equal strings held in separate instances still reach
        // compareTo, which returns 0 for them.
        if (tempThisValue != tempOtherValue) {
            if (null == tempThisValue)
                return -1;
            if (null == tempOtherValue)
                return 1;
            int cv = tempThisValue.compareTo(tempOtherValue);
            if (0 != cv)
                return cv;
        }

        tempThisValue = getGivenName();
        tempOtherValue = o.getGivenName();
        if (tempThisValue != tempOtherValue) {
            if (null == tempThisValue)
                return -1;
            if (null == tempOtherValue)
                return 1;
            int cv = tempThisValue.compareTo(tempOtherValue);
            if (0 != cv)
                return cv;
        }

        tempThisValue = getUsername();
        tempOtherValue = o.getUsername();
        if (tempThisValue != tempOtherValue) {
            if (null == tempThisValue)
                return -1;
            if (null == tempOtherValue)
                return 1;
            int cv = tempThisValue.compareTo(tempOtherValue);
            if (0 != cv)
                return cv;
        }

        tempThisValue = getSurname();
        tempOtherValue = o.getSurname();
        if (tempThisValue != tempOtherValue) {
            if (null == tempThisValue)
                return -1;
            if (null == tempOtherValue)
                return 1;
            int cv = tempThisValue.compareTo(tempOtherValue);
            if (0 != cv)
                return cv;
        }

        Map<String, String> thisThumbnails = getProfilePhotoThumbnails();
        Map<String, String> otherThumbnails = o.getProfilePhotoThumbnails();

        // Maps are compared directly only when the map class implements Comparable. Otherwise two
        // unequal maps are ordered by their hash codes.
        if (thisThumbnails != otherThumbnails) {
            if (thisThumbnails == null) {
                return -1;
            } else if (otherThumbnails == null) {
                return 1;
            }
            if (thisThumbnails instanceof Comparable) {
                int cv = ((Comparable) thisThumbnails).compareTo(otherThumbnails);

                if (cv != 0) {
                    return cv;
                }

            } else if (!thisThumbnails.equals(otherThumbnails)) {
                // Can't compare maps, just compare the hash codes so the
                // ordering will be consistent
                int thisHash = thisThumbnails.hashCode();
                int otherHash = otherThumbnails.hashCode();
                if (thisHash < otherHash) {
                    return -1;
                } else if (thisHash > otherHash) {
                    return 1;
                }
                // same hash code, too bad we can't figure out an ordering,
                // assume equal
            }
        }

        tempThisValue = getEmailAddress();
        tempOtherValue = o.getEmailAddress();
        if (tempThisValue != tempOtherValue) {
            if (null == tempThisValue)
                return -1;
            if (null == tempOtherValue)
                return 1;
            int cv = tempThisValue.compareTo(tempOtherValue);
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
        // Arrays.hashCode counts a null element as 0, so unset fields still hash.
        return Arrays.hashCode(objs);
    }

    /**
     * Compares this <code>UserMetadata</code> instance with another object and returns true if and only if all fields of
     * both are equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof UserMetadata)) {
            return false;
        }

        UserMetadata other = (UserMetadata) obj;

        // Compares the same six fields that hashCode uses, so equal objects get equal hash codes.
        return (internalEqualityCheck(getId(), other.getId())
                && internalEqualityCheck(getGivenName(), other.getGivenName())
                && internalEqualityCheck(getUsername(), other.getUsername())
                && internalEqualityCheck(getSurname(), other.getSurname())
                && internalEqualityCheck(getProfilePhotoThumbnails(), other.getProfilePhotoThumbnails())
                && internalEqualityCheck(getEmailAddress(), other.getEmailAddress()));
    }

    /**
     * @return The email address of the user.
     */
    public String getEmailAddress()
    {
        return emailAddress;
    }

    /**
     * @return The given name of the user.
     */
    public String getGivenName()
    {
        return givenName;
    }

    /**
     * @return The ID of the user.
     */
    public String getId()
    {
        return id;
    }

    /**
     * @return The profile photo thumbnails of the user.
     */
    public Map<String, String> getProfilePhotoThumbnails()
    {
        return profilePhotoThumbnails;
    }

    /**
     * @return The surname of the user.
     */
    public String getSurname()
    {
        return surname;
    }

    /**
     * @return The user name of the user.
     */
    public String getUsername()
    {
        return username;
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // The class-name hash goes first, so instances of different classes with the same field
        // values are less likely to share a hash code.
        return internalHashCodeCompute(classNameHashCode, getId(), getGivenName(), getUsername(), getSurname(),
                getProfilePhotoThumbnails(), getEmailAddress());
    }

    /**
     * Arrays.hashCode of one element is 31 * 1 plus that element's hash, so this equals 31 plus
     * the hash of the class name string.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UserMetadata");

    /**
     * @param emailAddress The email address of the user.
     */
    public void setEmailAddress(String emailAddress)
    {
        this.emailAddress = emailAddress;
    }

    /**
     * @param givenName The given name of the user.
     */
    public void setGivenName(String givenName)
    {
        this.givenName = givenName;
    }

    /**
     * @param id The ID of the user.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * @param profilePhotoThumbnails The profile photo thumbnails of the user.
     */
    public void setProfilePhotoThumbnails(Map<String, String> profilePhotoThumbnails)
    {
        // Keeps the caller's map reference, so later changes to that map show up in equals,
        // hashCode and compareTo.
        this.profilePhotoThumbnails = profilePhotoThumbnails;
    }

    /**
     * @param surname The surname of the user.
     */
    public void setSurname(String surname)
    {
        this.surname = surname;
    }

    /**
     * @param username The user name of the user.
     */
    public void setUsername(String username)
    {
        this.username = username;
    }

    /**
     * Builder for {@link com.amazon.aws.gorillaboy.UserMetadata}.
     */
    public static class Builder
    {

        protected String id;
        protected String givenName;
        protected String username;
        protected String surname;
        protected Map<String, String> profilePhotoThumbnails;
        protected String emailAddress;

        public UserMetadata build()
        {
            UserMetadata paramOut = new UserMetadata();
            // Every field goes through a setter, so builder fields left unset become null on the
            // result.
            populate(paramOut);
            return paramOut;
        }

        /**
         * Can also fill an existing instance. Every field is overwritten, with null where the
         * builder was not set.
         */
        public void populate(UserMetadata paramOut)
        {
            paramOut.setId(this.id);
            paramOut.setGivenName(this.givenName);
            paramOut.setUsername(this.username);
            paramOut.setSurname(this.surname);
            paramOut.setProfilePhotoThumbnails(this.profilePhotoThumbnails);
            paramOut.setEmailAddress(this.emailAddress);
        }

        /**
         * @param emailAddress
         *        The email address of the user.
         */
        public Builder withEmailAddress(String emailAddress)
        {

            this.emailAddress = emailAddress;
            return this;
        }

        /**
         * @param givenName
         *        The given name of the user.
         */
        public Builder withGivenName(String givenName)
        {

            this.givenName = givenName;
            return this;
        }

        /**
         * @param id
         *        The ID of the user.
         */
        public Builder withId(String id)
        {

            this.id = id;
            return this;
        }

        /**
         * @param profilePhotoThumbnails
         *        The profile photo thumbnails of the user.
         */
        public Builder withProfilePhotoThumbnails(Map<String, String> profilePhotoThumbnails)
        {

            // Stores the reference, and build() hands that same map to the new object.
            this.profilePhotoThumbnails = profilePhotoThumbnails;
            return this;
        }

        /**
         * @param surname
         *        The surname of the user.
         */
        public Builder withSurname(String surname)
        {

            this.surname = surname;
            return this;
        }

        /**
         * @param username
         *        The user name of the user.
         */
        public Builder withUsername(String username)
        {

            this.username = username;
            return this;
        }

    }

}
