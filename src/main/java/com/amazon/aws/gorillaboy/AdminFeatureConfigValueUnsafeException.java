package com.amazon.aws.gorillaboy;

/**
 * Throw when admin feature config can\'t be safely set on product.
 */
public class AdminFeatureConfigValueUnsafeException extends RuntimeException {
    private static final long serialVersionUID = -1L;

    private String featureId;

    private String configKey;

    /*
     * Property Setter
     */

    /**
     * <p>
     * Internal Use. Do not use directly.
     * </p>
     * 
     */
    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    /*
     * Property Getter
     */

    /**
     * <p>
     * Supported Features.
     * </p>
     * 
     * @return <p>
     *         Supported Features.
     *         </p>
     */
    public String getFeatureId() {
        return featureId;
    }

    /*
     * Property Setter
     */

    /**
     * <p>
     * Internal Use. Do not use directly.
     * </p>
     * 
     */
    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    /*
     * Property Getter
     */

    /**
     * <p>
     * Internal Use. Do not use directly.
     * </p>
     * 
     * @return
     */
    public String getConfigKey() {
        return configKey;
    }

    public AdminFeatureConfigValueUnsafeException() {
        super();
    }

    public AdminFeatureConfigValueUnsafeException(String s) {
        super(s);
    }

    /**
     * The message goes to super and the cause is set afterwards through initCause. initCause may
     * run only once, which holds because super received no cause. A null cause is accepted.
     */
    public AdminFeatureConfigValueUnsafeException(String s, Throwable t) {
        super(s);
        this.initCause(t);
    }

    /**
     * Unlike RuntimeException(Throwable), this leaves the message null rather than deriving it
     * from the cause.
     */
    public AdminFeatureConfigValueUnsafeException(Throwable t) {
        this.initCause(t);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    /*
     * Help for Builder
     */
    public static class Builder {
        protected String featureId;

        protected String configKey;

        protected String message;

        private Throwable cause;

        /**
         * Copies only featureId and configKey. Message and cause must go through the constructor,
         * since a Throwable message has no setter and its cause can be set only once.
         */
        public void populate(AdminFeatureConfigValueUnsafeException obj) {
            obj.setFeatureId(this.featureId);

            obj.setConfigKey(this.configKey);

        }

        /**
         * A message or cause left unset on the builder stays null on the exception.
         */
        public AdminFeatureConfigValueUnsafeException build() {
            AdminFeatureConfigValueUnsafeException obj = new AdminFeatureConfigValueUnsafeException(this.message,
                    this.cause);

            this.populate(obj);
            return obj;
        }

        /**
         * <p>
         * Internal Use. Do not use directly.
         * </p>
         * 
         * @param featureId
         * @return Returns a reference to this Builder
         */
        public Builder withFeatureId(String featureId) {
            this.featureId = featureId;
            return this;
        }

        /**
         * <p>
         * Internal Use. Do not use directly.
         * </p>
         * 
         * @param configKey
         * @return Returns a reference to this Builder
         */
        public Builder withConfigKey(String configKey) {
            this.configKey = configKey;
            return this;
        }

        /**
         * Builder method for message
         * 
         * @param message
         * @return
         */
        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Builder method for cause
         * 
         * @param cause
         * @return
         */
        public Builder withCause(Throwable cause) {
            this.cause = cause;
            return this;
        }

    }
}
