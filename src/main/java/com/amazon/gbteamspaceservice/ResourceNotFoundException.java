/*
 * An unchecked exception for a resource that cannot be found, carrying an optional request
 * identifier beside message and cause. The nested Builder collects these values; build hands
 * message and cause to the two-argument constructor, then populate sets the request identifier on
 * the result.
 */
package com.amazon.gbteamspaceservice;

public class ResourceNotFoundException
  extends RuntimeException
{
  private static final long serialVersionUID = -1L;
  private String requestId;
  
  public ResourceNotFoundException() {}
  
  /**
   * The no-argument super constructor is used, so the message stays null rather than being taken
   * from the cause; the cause is then attached with initCause.
   */
  public ResourceNotFoundException(Throwable cause)
  {
    initCause(cause);
  }
  
  public ResourceNotFoundException(String message)
  {
    super(message);
  }
  
  public ResourceNotFoundException(String message, Throwable cause)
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
    
    /**
     * A new exception is built on every call, so repeated builds from one builder give separate
     * instances with the same values.
     */
    public ResourceNotFoundException build()
    {
      ResourceNotFoundException instance = new ResourceNotFoundException(message, cause);
      populate(instance);
      return instance;
    }
    
    /**
     * Message and cause are already set by the constructor in build, so populate only copies the
     * request identifier.
     */
    public void populate(ResourceNotFoundException instance)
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
      message = value;
      return this;
    }
    
    public Builder withRequestId(String value)
    {
      requestId = value;
      return this;
    }
  }
}
