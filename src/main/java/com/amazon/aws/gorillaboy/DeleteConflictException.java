package com.amazon.aws.gorillaboy;

 /**
  * Unchecked, so callers are not forced to declare or catch it.
  */
 public class DeleteConflictException extends RuntimeException {
    
  private static final long serialVersionUID = -1L;

  /**
   * <p>Constructs a new DeleteConflictException with no message.</p>
   */
  public DeleteConflictException() {
    super();
  }
  
  /**
   * <p>Constructs a new DeleteConflictException with the given cause.</p>
   *
   * @param cause The current cause of the DeleteConflictException
   */
  public DeleteConflictException(Throwable cause) {
    // super() leaves the cause unset, which lets initCause succeed here. A second initCause call
    // on the same exception throws IllegalStateException.
    super();
    initCause(cause);
  }
  
  /**
   * <p>Constructs a new DeleteConflictException with one message.</p>
   *
   * @param message The current message of the DeleteConflictException.
   */
  public DeleteConflictException(String message) {
    super(message);
  }
  
  /**
   * <p>Constructor of DeleteConflictException with initialized message and inner causes.</p>
   *
   * @param cause The current cause of the DeleteConflictException
   * @param message The message of the DeleteConflictException
   */
  public DeleteConflictException(String message, Throwable cause) {
    super(message);
    initCause(cause);
  }

    public static Builder builder() {
        return new Builder();
    }

      @Override
    public String getMessage() {
        return super.getMessage();
    }
    

  public static class Builder {
      private Throwable cause;
      protected String message;
      
      public DeleteConflictException build() {
          // The two-argument constructor always calls initCause, even with a null cause, so the
          // cause of a built exception cannot be set afterward.
          DeleteConflictException value = new DeleteConflictException(message, cause);
          this.populate(value);
          return value;
      }
        
      /**
       * Has nothing to copy, since message and cause are passed to the constructor.
       */
      public void populate(DeleteConflictException value) {
      }

      public Builder withCause(Throwable cause) {
        this.cause = cause;
        return this;
      }
      
      public Builder withMessage(String message) {
            this.message = message;
  
            return this;
      }
  }
}
