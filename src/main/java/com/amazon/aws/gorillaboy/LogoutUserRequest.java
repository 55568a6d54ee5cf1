/*
 * Holds a logout request made of an authentication token and a refresh token, built through
 * setters or the chained Builder. compareTo orders by the authentication token and then the
 * refresh token. equals and hashCode use the same two fields in the same order.
 */
package com.amazon.aws.gorillaboy;

public class LogoutUserRequest implements Comparable<LogoutUserRequest> {
  /**
   * Per-class term from the class name, used as the first value in hashCode.
   */
  private static final int CLASS_NAME_HASHCODE = internalHashCodeCompute("com.amazon.aws.gorillaboy.LogoutUserRequest");
  private String authenticationToken;
  private String refreshToken;
  
  public static class Builder
  {
    protected String authenticationToken;
    protected String refreshToken;
    
    public LogoutUserRequest build()
    {
      LogoutUserRequest built = new LogoutUserRequest();
      populate(built);
      return built;
    }
    
    /**
     * Copies both staged tokens onto dst, overwriting them even with null.
     */
    public void populate(LogoutUserRequest dst)
    {
      dst.setAuthenticationToken(this.authenticationToken);
      dst.setRefreshToken(this.refreshToken);
    }
    
    public Builder withAuthenticationToken(String authenticationToken)
    {
      this.authenticationToken = authenticationToken;
      return this;
    }
    
    public Builder withRefreshToken(String refreshToken)
    {
      this.refreshToken = refreshToken;
      return this;
    }
  }
  
  /**
   * A null argument gives -1 and the same instance gives 0. A null token sorts before a non-null
   * one, and a tie on the first token passes to the second.
   */
  @Deprecated
  public int compareTo(@Deprecated LogoutUserRequest other)
  {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    String lValueAuthenticationToken = getAuthenticationToken();
    String rValueAuthenticationToken = other.getAuthenticationToken();
    if (lValueAuthenticationToken != rValueAuthenticationToken)
    {
      if (lValueAuthenticationToken == null) {
        return -1;
      }
      if (rValueAuthenticationToken == null) {
        return 1;
      }
      // Case-sensitive lexical order by UTF-16 code units; for example, "B" against "a" gives 66 -
      // 97 = -31.
      int result = lValueAuthenticationToken.compareTo(rValueAuthenticationToken);
      if (result != 0) {
        return result;
      }
    }
    String lValueRefreshToken = getRefreshToken();
    String rValueRefreshToken = other.getRefreshToken();
    if (lValueRefreshToken != rValueRefreshToken)
    {
      if (lValueRefreshToken == null) {
        return -1;
      }
      if (rValueRefreshToken == null) {
        return 1;
      }
      int result = lValueRefreshToken.compareTo(rValueRefreshToken);
      if (result != 0) {
        return result;
      }
    }
    // Reached only when both tokens tie, matching the equals result for the same two fields.
    return 0;
  }
  
  public static Builder builder()
  {
    return new Builder();
  }
  
  /**
   * Null-tolerant: true for the same reference or both null, false when only lhs is null.
   */
  private static boolean internalEqualityCheck(Object lhs, Object rhs)
  {
    return (lhs == rhs) || ((lhs != null) && (lhs.equals(rhs)));
  }
  
  private static int internalHashCodeCompute(Object... values)
  {
    return java.util.Arrays.hashCode(values);
  }
  
  /**
   * A null or foreign object fails the instanceof check; otherwise both tokens must match.
   */
  public boolean equals(Object obj)
  {
    if (!(obj instanceof LogoutUserRequest)) {
      return false;
    }
    LogoutUserRequest other = (LogoutUserRequest)obj;
    
    return (
    
      internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken())) && (internalEqualityCheck(getRefreshToken(), other.getRefreshToken()));
  }
  
  public String getAuthenticationToken()
  {
    return this.authenticationToken;
  }
  
  public String getRefreshToken()
  {
    return this.refreshToken;
  }
  
  public int hashCode()
  {
    // Arrays.hashCode over the class term and both tokens gives ((31 + c) * 31 + h(auth)) * 31 +
    // h(refresh), with null tokens counted as 0.
    return internalHashCodeCompute(
    
      new Object[] {Integer.valueOf(CLASS_NAME_HASHCODE), 
      
      getAuthenticationToken(), 
      getRefreshToken() });
  }
  
  public void setAuthenticationToken(String authenticationToken)
  {
    this.authenticationToken = authenticationToken;
  }
  
  public void setRefreshToken(String refreshToken)
  {
    this.refreshToken = refreshToken;
  }
}
