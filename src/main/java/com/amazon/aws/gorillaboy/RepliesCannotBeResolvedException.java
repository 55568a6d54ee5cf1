/*
 * An unchecked exception for replies that cannot be resolved. It is made through one of four
 * constructors or through a Builder that stores a message and a cause and passes both to the
 * two-argument constructor. Because it extends RuntimeException, callers need not declare or catch
 * it.
 */
package com.amazon.aws.gorillaboy;

/**
 * Thrown when replies cannot be resolved.
 */
public class RepliesCannotBeResolvedException extends RuntimeException {
  
    private static final long serialVersionUID = -1L;
    
	public static Builder builder() {
        return new Builder();
    }

    public RepliesCannotBeResolvedException() {
        super();
    }

    /**
     * Unlike RuntimeException(Throwable), this leaves the message null instead of deriving it from
     * the cause. After initCause runs, the cause cannot be set a second time.
     */
    public RepliesCannotBeResolvedException(final Throwable cause) {
        initCause(cause);
    }

    public RepliesCannotBeResolvedException(final String message) {
        super(message);       
    }

    public RepliesCannotBeResolvedException(final String message, final Throwable cause) {
        super(message);       
        initCause(cause);
    }
   

    
    
    @Override
    public String getMessage() {
    	return super.getMessage();
    }

    /**
     * Builder for {@link RepliesCannotBeResolvedException}.
     *
     */
    public static class Builder {

    	protected String message;

    	private Throwable cause;

    	public RepliesCannotBeResolvedException build() {
    		// build always uses the two-argument constructor, so initCause runs even when no cause
    		// was given, which fixes the cause as null.
    		final RepliesCannotBeResolvedException instance = new RepliesCannotBeResolvedException(message, cause);
    		populate(instance);
    		return instance;
    	}

    	public void populate(
    			final RepliesCannotBeResolvedException instance) {
    	}


    	/**
    	 * @param cause cause of the {@link RepliesCannotBeResolvedException}
    	 */
    	public Builder withCause(Throwable cause) {
    		this.cause = cause;
    		return this;
    	}

    	
    	/**
    	 * @param message {@link RepliesCannotBeResolvedException}'s message
    	 */
    	public Builder withMessage(final String message) {
    		this.message = message;
    		return this;
    	}


    }
}
