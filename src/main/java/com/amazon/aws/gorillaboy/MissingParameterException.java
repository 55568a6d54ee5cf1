/*
 * An unchecked exception that carries an optional paramName alongside the usual message and cause.
 * It can be created through the constructors, which set only message and cause, or through the
 * Builder. The Builder's build passes message and cause to the two-argument constructor and then
 * sets paramName with populate.
 */
package com.amazon.aws.gorillaboy;

public class MissingParameterException extends java.lang.RuntimeException {

    /**
     * Fixed serialization version; serialized forms stay compatible only while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -1L;
    private String paramName;

    
     /**
     * <p>Default constructor for MissingParameterException object.</p>
     */
    
    public MissingParameterException() {
    }
    
     /**
     * <p>Constructor for MissingParameterException object.</p>
     */
    
    public MissingParameterException(Throwable cause) {
        // The no-argument superclass constructor leaves the cause unset, so initCause can be
        // called here. Throwable allows it only once, so calling initCause again on this exception
        // throws IllegalStateException.
        initCause(cause);
    }
     
     /**
     * <p>Constructor for MissingParameterException object.</p>
     */
    
    public MissingParameterException(String message) {
        super(message);
    }
     
   /**
     * <p>Constructor for MissingParameterException object.</p>
     */
    
    public MissingParameterException(String message, Throwable cause) {
        super(message, cause);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        protected String message;
        private Throwable cause;
        protected String paramName;
          
        public MissingParameterException build() {
            // Passes the cause even when it is null. This fixes the cause as null, so a later
            // initCause on the built exception throws IllegalStateException.
            MissingParameterException model = new MissingParameterException(message, cause);
            this.populate(model);
            return model;
        }
            
        public void populate(MissingParameterException model) {
            // Copies only paramName, because the constructor in build already set message and
            // cause.
            model.setParamName(this.paramName);
        }
        
        public Builder withCause(Throwable value) {
            this.cause = value;
            return this;
        }
        
        public Builder withMessage(String value) {
            this.message = value;
            return this;
        }
            
        public Builder withParamName(String value) {
            this.paramName = value;
            return this;
        }
          
    }

    @Override
    public String getMessage() {
         // Delegates unchanged, so the message is whatever was given at construction and may be
         // null.
         return super.getMessage() ;
    }

    /**
     *  Gets the value of the paramName property.
     * 
     */
    public String getParamName() {
        return paramName;
    }

    /**
     *  Sets the value of the paramName property.
     * 
     */
    public void setParamName(String value) {
        this.paramName = value;
    }

}
