/*
 * Extends the checkout request with lock owner, lock id and lock expiration time, staged through a
 * Builder that extends the parent's builder. compareTo, equals and hashCode handle the three lock
 * fields here and then defer to the superclass for the inherited ones. The subclass builder
 * re-declares the parent's with methods so that chained calls keep the subtype.
 */
package com.amazon.aws.gorillaboy;

public class LockResourceForApplicationRequest
  extends CheckoutResourceRequest
{
  /**
   * This class's own class-name term; it is hashed together with super.hashCode(), so it adds to
   * the parent's term rather than replacing it.
   */
  private static final int CLASS_NAME_HASHCODE = internalHashCodeCompute("com.amazon.aws.gorillaboy.LockResourceForApplicationRequest");
  private String lockExpirationTime;
  private String lockId;
  private String lockOwner;
  
  /**
   * Holds the three lock fields and inherits storage for the parent's fields.
   */
  public static class Builder
    extends CheckoutResourceRequest.Builder
  {
    protected String lockExpirationTime;
    protected String lockId;
    protected String lockOwner;
    
    public LockResourceForApplicationRequest build()
    {
      LockResourceForApplicationRequest built = new LockResourceForApplicationRequest();
      populate(built);
      return built;
    }
    
    /**
     * Calls super.populate first so the inherited fields are set, then writes the three lock
     * fields.
     */
    public void populate(LockResourceForApplicationRequest dst)
    {
      super.populate(dst);
      dst.setLockOwner(this.lockOwner);
      dst.setLockId(this.lockId);
      dst.setLockExpirationTime(this.lockExpirationTime);
    }
    
    public Builder withLockExpirationTime(String lockExpirationTime)
    {
      this.lockExpirationTime = lockExpirationTime;
      return this;
    }
    
    public Builder withLockId(String lockId)
    {
      this.lockId = lockId;
      return this;
    }
    
    public Builder withLockOwner(String lockOwner)
    {
      this.lockOwner = lockOwner;
      return this;
    }
    
    /**
     * Overridden only to narrow the return type; without it,
     * withAuthenticationToken(...).withLockId(...) would not compile, because the parent's method
     * returns the parent builder.
     */
    public Builder withAuthenticationToken(String authenticationToken)
    {
      super.withAuthenticationToken(authenticationToken);
      return this;
    }
    
    public Builder withReason(String reason)
    {
      super.withReason(reason);
      return this;
    }
    
    public Builder withResourceId(String resourceId)
    {
      super.withResourceId(resourceId);
      return this;
    }
  }
  
  /**
   * A null argument gives -1 and the same instance gives 0. Any CheckoutResourceRequest that is
   * not this subtype gives 1, so this object sorts after plain checkout requests when it is the
   * receiver.
   */
  @Deprecated
  public int compareTo(@Deprecated CheckoutResourceRequest other)
  {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    if (!(other instanceof LockResourceForApplicationRequest)) {
      return 1;
    }
    LockResourceForApplicationRequest sub = (LockResourceForApplicationRequest)other;
    String lValueLockOwner = getLockOwner();
    String rValueLockOwner = sub.getLockOwner();
    if (lValueLockOwner != rValueLockOwner)
    {
      if (lValueLockOwner == null) {
        return -1;
      }
      if (rValueLockOwner == null) {
        return 1;
      }
      // Lock owner is the first key; a null owner sorts before a non-null one.
      int result = lValueLockOwner.compareTo(rValueLockOwner);
      if (result != 0) {
        return result;
      }
    }
    String lValueLockId = getLockId();
    String rValueLockId = sub.getLockId();
    if (lValueLockId != rValueLockId)
    {
      if (lValueLockId == null) {
        return -1;
      }
      if (rValueLockId == null) {
        return 1;
      }
      int result = lValueLockId.compareTo(rValueLockId);
      if (result != 0) {
        return result;
      }
    }
    String lValueLockExpirationTime = getLockExpirationTime();
    String rValueLockExpirationTime = sub.getLockExpirationTime();
    if (lValueLockExpirationTime != rValueLockExpirationTime)
    {
      if (lValueLockExpirationTime == null) {
        return -1;
      }
      if (rValueLockExpirationTime == null) {
        return 1;
      }
      // The expiration time is compared as text, so order follows characters: "9" sorts after
      // "10".
      int result = lValueLockExpirationTime.compareTo(rValueLockExpirationTime);
      if (result != 0) {
        return result;
      }
    }
    // Inherited fields decide only when owner, id and expiration all tie.
    return super.compareTo(other);
  }
  
  public static Builder builder()
  {
    return new Builder();
  }
  
  private static boolean internalEqualityCheck(Object lhs, Object rhs)
  {
    return (lhs == rhs) || ((lhs != null) && (lhs.equals(rhs)));
  }
  
  private static int internalHashCodeCompute(Object... values)
  {
    return java.util.Arrays.hashCode(values);
  }
  
  public boolean equals(Object obj)
  {
    // Rejects non-lock requests before super.equals runs, so a plain CheckoutResourceRequest never
    // equals this type here.
    if (!(obj instanceof LockResourceForApplicationRequest)) {
      return false;
    }
    LockResourceForApplicationRequest sub = (LockResourceForApplicationRequest)obj;
    
    // super.equals(obj) checks the inherited fields first, and the three lock fields are then
    // compared null-tolerantly.
    return (
      super.equals(obj)) && (
      internalEqualityCheck(getLockOwner(), sub.getLockOwner())) && (
      internalEqualityCheck(getLockId(), sub.getLockId())) && (
      internalEqualityCheck(getLockExpirationTime(), sub.getLockExpirationTime()));
  }
  
  public String getLockExpirationTime()
  {
    return this.lockExpirationTime;
  }
  
  public String getLockId()
  {
    return this.lockId;
  }
  
  public String getLockOwner()
  {
    return this.lockOwner;
  }
  
  public int hashCode()
  {
    // Arrays.hashCode over the parent's hash, the class term and the three lock fields, so
    // changing an inherited field also changes this hash.
    return internalHashCodeCompute(
    
      new Object[] { Integer.valueOf(super.hashCode()), 
      Integer.valueOf(CLASS_NAME_HASHCODE), 
      
      getLockOwner(), 
      getLockId(), 
      getLockExpirationTime() });
  }
  
  public void setLockExpirationTime(String lockExpirationTime)
  {
    this.lockExpirationTime = lockExpirationTime;
  }
  
  public void setLockId(String lockId)
  {
    this.lockId = lockId;
  }
  
  public void setLockOwner(String lockOwner)
  {
    this.lockOwner = lockOwner;
  }
}
