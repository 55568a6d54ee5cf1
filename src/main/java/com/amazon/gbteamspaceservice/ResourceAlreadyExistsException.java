/*
 * An unchecked exception signalling that a resource already exists, carrying an optional request
 * identifier beside the usual message and cause. Callers either use a constructor directly or
 * chain the nested Builder's with-methods and then call build. build passes message and cause to
 * the two-argument constructor, then copies the request identifier onto the new instance through
 * populate.
 */
package com.amazon.gbteamspaceservice;

public class ResourceAlreadyExistsException
  extends RuntimeException
{
  private static final long serialVersionUID = -1L;
  private String requestId;
  
  public ResourceAlreadyExistsException() {}
  
  /**
   * The cause is attached with initCause after the no-argument super constructor, so the message
   * stays null here instead of being derived from the cause's text.
   */
  public ResourceAlreadyExistsException(Throwable cause)
  {
    initCause(cause);
  }
  
  public ResourceAlreadyExistsException(String message)
  {
    super(message);
  }
  
  public ResourceAlreadyExistsException(String message, Throwable cause)
  {
    super(message);
    initCause(cause);
  }
  
  public static Builder builder()
  {
    return new Builder();
  }
  
  public String getMessage()
  {
    return super.getMessage();
  }
  
  public String getRequestId()
  {
    return requestId;
  }
  
  public void setRequestId(String requestId)
  {
    this.requestId = requestId;
  }
  
  public static class Builder
  {
    protected String message;
    protected String requestId;
    private Throwable cause;
    
    public ResourceAlreadyExistsException build()
    {
      // Each call makes a new exception from the builder's current values, so one builder can
      // produce several exceptions with the same settings.
      ResourceAlreadyExistsException instance = new ResourceAlreadyExistsException(message, cause);
      populate(instance);
      return instance;
    }
    
    /**
     * Only the request identifier is copied here, because message and cause are fixed at
     * construction; calling populate on an existing exception changes just its request identifier.
     */
    public void populate(ResourceAlreadyExistsException instance)
    {
      instance.setRequestId(requestId);
    }
    
    public Builder withCause(Throwable cause)
    {
      this.cause = cause;
      return this;
    }
    
    public Builder withMessage(String value)
    {
      this.message = value;
      return this;
    }
    
    public Builder withRequestId(String value)
    {
      requestId = value;
      return this;
    }
  }
}
