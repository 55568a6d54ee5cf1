package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Mutable value type. equals, hashCode and compareTo use sendEmail and emailMessage, so compareTo
 * returns 0 exactly when equals is true. Keep the three in step when adding fields.
 */
public class NotificationOptions implements Comparable<NotificationOptions> {
    
    /**
     * Computed once at class load and mixed into every hash to separate this class from others
     * with the same field values.
     */
    private final static int classNameHashCode = 
            internalHashCodeCompute("com.amazon.aws.gorillaboy.NotificationOptions");
    private String emailMessage;
    private boolean sendEmail;

    @Override
    @Deprecated
    public int compareTo(@Deprecated final NotificationOptions o) {
        // A null argument ranks after every instance.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        
        // Boolean.compare puts false before true, so every instance with sendEmail false sorts
        // ahead of every true one, whatever its message.
        final int cmp0 = Boolean.compare(isSendEmail(), o.isSendEmail());
        if (cmp0 != 0) {
            return cmp0;
        }
        
        final String thisEmailMessage = getEmailMessage();
        final String otherEmailMessage = o.getEmailMessage();
        // The reference check covers both-null and same-string. A null message sorts before any
        // non-null one.
        if (thisEmailMessage != otherEmailMessage) {
            if (thisEmailMessage == null) {
                return -1;
            }
            if (otherEmailMessage == null) {
                return 1;
            }
            final int cmp1 = thisEmailMessage.compareTo(otherEmailMessage);
            if (cmp1 != 0) {
                return cmp1;
            }
        }
        return 0;
    }
    
    /**
     * Creates a builder instance that can be used to create
     * {@link NotificationOptions} instances.
     * 
     * @return A builder instance that can be used to create
     * {@link NotificationOptions} instances.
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
        if (!(o instanceof NotificationOptions)) {
            return false;
        }
        NotificationOptions other = (NotificationOptions)o;
        // The booleans are autoboxed, so the null-safe helper compares them with Boolean.equals.
        return (internalEqualityCheck(isSendEmail(), other.isSendEmail()) && internalEqualityCheck(getEmailMessage(), other.getEmailMessage()) ? true : false);
    }
    
    /**
     * @return The email message.
     */
    public String getEmailMessage() {
        return this.emailMessage;
    }

    @Override
    public int hashCode() {
        // The boxed flag hashes to 1231 for true and 1237 for false. A null message adds 0.
        return internalHashCodeCompute(classNameHashCode, isSendEmail(), getEmailMessage());
    }
    
    /**
     * @return Whether or not to send an email.
     */
    public boolean isSendEmail() {
        return this.sendEmail;
    }
    
    /**
     * @param emailMessage The email message.
     */
    public void setEmailMessage(String emailMessage) {
        this.emailMessage = emailMessage;
    }
    
    /**
     * @param sendEmail Whether or not to send an email.
     */
    public void setSendEmail(boolean sendEmail) {
        this.sendEmail = sendEmail;
    }
    
    /**
     * Builds {@link NotificationOptions} instances.
     */
    public static class Builder {
        
        /**
         * sendEmail defaults to false and emailMessage to null unless set.
         */
        protected boolean sendEmail;
        protected String emailMessage;
        
        /**
         * @return The built instance of {@link NotificationOptions}.
         */
        public NotificationOptions build() {
            NotificationOptions instance = new NotificationOptions();
            populate(instance);
            return instance;
        }
        
        /**
         * Populates the fields of {@link NotificationOptions} with the
         * values given to this {@link NotificationOptions.Builder} instance.
         * 
         * @param instance The {@link NotificationOptions} instance for which to
         * populate its fields.
         */
        public void populate(NotificationOptions instance) {
            // Both fields are always written, so populating an existing instance resets unset ones
            // to false and null.
            instance.setSendEmail(this.sendEmail);
            instance.setEmailMessage(this.emailMessage);
        }
        
        /**
         * @param emailMessage The email message.
         * @return This {@link Builder} instance for method chaining.
         */
        public Builder withEmailMessage(String emailMessage) {
            this.emailMessage = emailMessage;
            return this;
        }
        
        /**
         * @param sendEmail Whether or not to send an email.
         * @return This {@link Builder} instance for method chaining.
         */
        public Builder withSendEmail(boolean sendEmail) {
            this.sendEmail = sendEmail;
            return this;
        }
        
    }
}
