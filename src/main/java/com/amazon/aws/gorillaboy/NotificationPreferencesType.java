package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Mutable value type with one boolean field, so equals splits all instances into just two groups.
 * compareTo orders false before true, consistent with equals.
 */
public class NotificationPreferencesType implements Comparable<NotificationPreferencesType> {
    
    /**
     * Computed once at class load and mixed into every hash to separate this class from others
     * with the same field value.
     */
    private final static int classNameHashCode = 
            internalHashCodeCompute("com.amazon.aws.gorillaboy.NotificationPreferencesType");
    private boolean enableAllNotifications;

    @Override
    @Deprecated
    public int compareTo(@Deprecated final NotificationPreferencesType o) {
        // A null argument ranks after every instance.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        
        // Boolean.compare returns a negative value for false against true, so disabled instances
        // sort first.
        final int cmp0 = Boolean.compare(isEnableAllNotifications(), o.isEnableAllNotifications());
        if (cmp0 != 0) {
            return cmp0;
        }
        return 0;
    }
    
    /**
     * Creates a builder instance that can be used to create
     * {@link NotificationPreferencesType} instances.
     * 
     * @return A builder instance that can be used to create
     * {@link NotificationPreferencesType} instances.
     */
    public static Builder builder() {
        return new Builder();
    }
    
    /**
     * null-safe equality comparison of {@code Object}s.
     * 
     * @return {@code true} if both {@code Object}s are equal or
     * both are {@code null}.
     */
    private static boolean internalEqualityCheck(Object left, Object right) {
        return (left == right || (left != null && left.equals(right)));
    }
    
    /**
     * null-safe hashCode calculation for arrays of {@code Object}s.
     * 
     * @param objs An array of {@code Object}s for which to calculate
     * a hashCode.
     * @return A hashCode calculated for the {@code Object}s where identical
     * arrays of {@code Object}s will always return an identical hashCode and this hashCode
     * might be equals to other hashCodes of other objects.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }
    
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NotificationPreferencesType)) {
            return false;
        }
        NotificationPreferencesType other = (NotificationPreferencesType)o;
        // The boolean is autoboxed, so the helper's equals call compares Boolean values.
        return (internalEqualityCheck(isEnableAllNotifications(), other.isEnableAllNotifications()) ? true : false);
    }

    @Override
    public int hashCode() {
        // Example: with the flag true, the hash is 31 * (31 + classNameHashCode) + 1231. With the
        // flag false the last term is 1237.
        return internalHashCodeCompute(classNameHashCode, isEnableAllNotifications());
    }
    
    /**
     * @return Whether or not all notifications are enabled.
     */
    public boolean isEnableAllNotifications() {
        return this.enableAllNotifications;
    }
    
    /**
     * @param enableAllNotifications Whether or not all notifications are enabled.
     */
    public void setEnableAllNotifications(boolean enableAllNotifications) {
        this.enableAllNotifications = enableAllNotifications;
    }
    
    /**
     * Builds {@link NotificationPreferencesType} instances.
     */
    public static class Builder {
        
        /**
         * Defaults to false, so a builder never given a value builds an instance with
         * notifications disabled.
         */
        protected boolean enableAllNotifications;
        
        /**
         * @return The built instance of {@link NotificationPreferencesType}.
         */
        public NotificationPreferencesType build() {
            NotificationPreferencesType instance = new NotificationPreferencesType();
            populate(instance);
            return instance;
        }
        
        /**
         * Populates the fields of {@link NotificationPreferencesType} with the
         * values given to this {@link NotificationPreferencesType.Builder} instance.
         * 
         * @param instance The {@link NotificationPreferencesType} instance for which to
         * populate its fields.
         */
        public void populate(NotificationPreferencesType instance) {
            instance.setEnableAllNotifications(this.enableAllNotifications);
        }
        
        /**
         * @param enableAllNotifications Whether or not all notifications are enabled.
         * @return This {@link Builder} instance for method chaining.
         */
        public Builder withEnableAllNotifications(boolean enableAllNotifications) {
            this.enableAllNotifications = enableAllNotifications;
            return this;
        }
        
    }
}
