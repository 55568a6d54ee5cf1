package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 *Contains the notification preferences per resource for a user.
 */

public class UserResourcePreferencesType implements Comparable<UserResourcePreferencesType>
{

    /**
     * The resource identifier for which the notification preferences are being set.
     */
    private String resourceId;
    /**
     * The notification preferences for the resource.
     */
    private NotificationPreferencesType notificationPreferences;

    /**
     * Orders by resourceId, then notificationPreferences, and the first difference decides. Null
     * fields sort before non-null ones, but a null argument returns -1, so the argument sorts
     * after this object.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated UserResourcePreferencesType o)
    {

        if (o == null)
            return -1;
        else if (o == this)
            return 0;

        String lhsResourceId = getResourceId();
        String rhsResourceId = o.getResourceId();
        // The identity check only skips work. Equal strings in separate instances still reach
        // compareTo and give 0.
        if (lhsResourceId != rhsResourceId) {
            if (null == lhsResourceId)
                return -1;
            if (null == rhsResourceId)
                return 1;
            int cv = lhsResourceId.compareTo(rhsResourceId);
            if (0 != cv)
                return cv;
        }

        NotificationPreferencesType lhsNotificationPreferences = getNotificationPreferences();
        NotificationPreferencesType rhsNotificationPreferences = o.getNotificationPreferences();
        if (lhsNotificationPreferences != rhsNotificationPreferences) {
            if (null == lhsNotificationPreferences)
                return -1;
            if (null == rhsNotificationPreferences)
                return 1;
            // Needs NotificationPreferencesType to be Comparable at run time. Otherwise this cast
            // throws ClassCastException.
            int cv = lhsNotificationPreferences.compareTo(rhsNotificationPreferences);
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

    private static boolean internalEqualityCheck(Object v1, Object v2)
    {
        // Two nulls count as equal, and a null against a non-null does not.
        return v1 == v2 || (null != v1 && v1.equals(v2));
    }

    private static int internalHashCodeCompute(Object... objs)
    {
        return Arrays.hashCode(objs);
    }

    /**
     * Compares this <code>UserResourcePreferencesType</code> instance with another object and returns true if and only
     * if all fields of both are equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof UserResourcePreferencesType)) {
            return false;
        }

        UserResourcePreferencesType other = (UserResourcePreferencesType) obj;

        // Compares the same two fields that hashCode uses, so equal instances hash alike.
        return (internalEqualityCheck(getResourceId(), other.getResourceId())
                && internalEqualityCheck(getNotificationPreferences(), other.getNotificationPreferences()));
    }

    /**
     * @return The notification preferences for the resource.
     */
    public NotificationPreferencesType getNotificationPreferences()
    {
        return notificationPreferences;
    }

    /**
     * @return The resource identifier for which the notification preferences are being set.
     */
    public String getResourceId()
    {
        return resourceId;
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Arrays.hashCode treats a null element as 0, so unset fields are allowed.
        return internalHashCodeCompute(classNameHashCode, getResourceId(), getNotificationPreferences());
    }

    /**
     * Equals 31 plus the class name string's hash, since Arrays.hashCode of one element is 31 * 1
     * plus its hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UserResourcePreferencesType");

    /**
     * @param notificationPreferences The notification preferences for the resource.
     */
    public void setNotificationPreferences(NotificationPreferencesType notificationPreferences)
    {
        this.notificationPreferences = notificationPreferences;
    }

    /**
     * @param resourceId The resource identifier for which the notification preferences are being set.
     */
    public void setResourceId(String resourceId)
    {
        this.resourceId = resourceId;
    }

    /**
     * Builder for {@link com.amazon.aws.gorillaboy.UserResourcePreferencesType}.
     */
    public static class Builder
    {

        protected String resourceId;
        protected NotificationPreferencesType notificationPreferences;

        public UserResourcePreferencesType build()
        {
            UserResourcePreferencesType paramOut = new UserResourcePreferencesType();
            populate(paramOut);
            return paramOut;
        }

        /**
         * Overwrites both fields of the target, with null where the builder was not set.
         */
        public void populate(UserResourcePreferencesType paramOut)
        {
            paramOut.setResourceId(this.resourceId);
            paramOut.setNotificationPreferences(this.notificationPreferences);
        }

        /**
         * @param notificationPreferences
         *        The notification preferences for the resource.
         */
        public Builder withNotificationPreferences(NotificationPreferencesType notificationPreferences)
        {

            this.notificationPreferences = notificationPreferences;
            return this;
        }

        /**
         * @param resourceId
         *        The resource identifier for which the notification preferences are being set.
         */
        public Builder withResourceId(String resourceId)
        {

            this.resourceId = resourceId;
            return this;
        }

    }

}
