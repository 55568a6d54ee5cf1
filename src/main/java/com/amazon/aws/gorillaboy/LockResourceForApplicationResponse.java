/*
 * Adds no fields to the checkout response; the subclass exists so that equals, compareTo and
 * hashCode tell it apart from a plain checkout response while delegating all field handling to the
 * superclass.
 */
package com.amazon.aws.gorillaboy;

public class LockResourceForApplicationResponse
  extends CheckoutResourceResponse
{
  private static final int CLASS_NAME_HASHCODE = internalHashCodeCompute("com.amazon.aws.gorillaboy.LockResourceForApplicationResponse");
  
  public static class Builder
    extends CheckoutResourceResponse.Builder
  {
    public LockResourceForApplicationResponse build()
    {
      LockResourceForApplicationResponse built = new LockResourceForApplicationResponse();
      populate(built);
      return built;
    }
    
    /**
     * Nothing of its own to copy; the parent builder sets the inherited checkout info.
     */
    public void populate(LockResourceForApplicationResponse dst)
    {
      super.populate(dst);
    }
    
    /**
     * Re-declared to return this builder type so chained calls end in a build that yields this
     * subtype.
     */
    public Builder withCheckoutInfo(CheckoutInfoType checkoutInfo)
    {
      super.withCheckoutInfo(checkoutInfo);
      return this;
    }
  }
  
  /**
   * A null argument gives -1, the same instance 0, and a plain checkout response 1; otherwise the
   * parent's field comparison decides.
   */
  @Deprecated
  public int compareTo(@Deprecated CheckoutResourceResponse other)
  {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    if (!(other instanceof LockResourceForApplicationResponse)) {
      return 1;
    }
    return super.compareTo(other);
  }
  
  public static Builder builder()
  {
    return new Builder();
  }
  
  private static int internalHashCodeCompute(Object... values)
  {
    return java.util.Arrays.hashCode(values);
  }
  
  public boolean equals(Object obj)
  {
    if (!(obj instanceof LockResourceForApplicationResponse)) {
      return false;
    }
    return super.equals(obj);
  }
  
  public int hashCode()
  {
    // Hashes the parent's hash together with this class's term, so a plain response with the same
    // fields usually hashes differently.
    return internalHashCodeCompute(
    
      new Object[] { Integer.valueOf(super.hashCode()), 
      Integer.valueOf(CLASS_NAME_HASHCODE) });
  }
}
