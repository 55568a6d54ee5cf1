/*
 * Holds the three string inputs of an authorization-code request: organization id, password and
 * username. They are set directly or through the nested Builder, whose build creates an instance
 * and copies the values in via populate. equals, hashCode and compareTo each read the fields in
 * the order organization id, password, username, so a change to one of these methods' field lists
 * should be mirrored in the others.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetOAuthCodeRequest implements
    Comparable<GetOAuthCodeRequest> {

  /**
   * The with-methods only record values; no field is required, and unset ones reach the request as
   * null.
   */
  public static class Builder {

    protected String organizationId;
    protected String password;
    protected String username;

    public GetOAuthCodeRequest build() {
      GetOAuthCodeRequest getOAuthCodeRequest = new GetOAuthCodeRequest();

      populate(getOAuthCodeRequest);
      return getOAuthCodeRequest;
    }

    /**
     * Replaces all three fields on the target, writing null for any the Builder did not receive.
     */
    public void populate(GetOAuthCodeRequest getOAuthCodeRequest) {
      getOAuthCodeRequest.setOrganizationId(this.organizationId);
      getOAuthCodeRequest.setPassword(this.password);
      getOAuthCodeRequest.setUsername(this.username);
    }

    public Builder withOrganizationId(String value) {
      this.organizationId = value;
      return this;
    }

    public Builder withPassword(String value) {
      this.password = value;
      return this;
    }

    public Builder withUsername(String value) {
      this.username = value;
      return this;
    }
  }


  /**
   * Computed once as 31 plus the class name's String hash, from Arrays.hashCode over that single
   * element.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetOAuthCodeRequest");

  private String organizationId;
  private String password;
  private String username;

  @Override
  @Deprecated
  public int compareTo(@Deprecated GetOAuthCodeRequest that) {
    if (that == null) {
      return -1;
    }
    if (that == this) {
      return 0;
    }
    int result;
    {
      final java.lang.Comparable lhsOrganizationId = this.getOrganizationId();
      final java.lang.String rhsOrganizationId = that.getOrganizationId();
      if (lhsOrganizationId != rhsOrganizationId) {
        if (lhsOrganizationId == null) {
          return -1;
        }
        if (rhsOrganizationId == null) {
          return 1;
        }
        // String.compareTo is case-sensitive and works on char values, so "Org" sorts before "org"
        // because 'O' is 79 and 'o' is 111.
        if ((result = lhsOrganizationId.compareTo(rhsOrganizationId)) != 0) {
          return result;
        }
      }
    }
    {
      final java.lang.Comparable lhsPassword = this.getPassword();
      final java.lang.String rhsPassword = that.getPassword();
      if (lhsPassword != rhsPassword) {
        if (lhsPassword == null) {
          return -1;
        }
        if (rhsPassword == null) {
          return 1;
        }
        if ((result = lhsPassword.compareTo(rhsPassword)) != 0) {
          return result;
        }
      }
    }
    {
      final java.lang.Comparable lhsUsername = this.getUsername();
      final java.lang.String rhsUsername = that.getUsername();
      if (lhsUsername != rhsUsername) {
        if (lhsUsername == null) {
          return -1;
        }
        if (rhsUsername == null) {
          return 1;
        }
        if ((result = lhsUsername.compareTo(rhsUsername)) != 0) {
          return result;
        }
      }
    }
    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Equal when both references match, covering two nulls; a null lhs with a non-null rhs is
   * unequal and never has equals called on it.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs
        || (lhs != null
        && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object that) {
    // instanceof fails for null and for other types, returning false; subclasses are compared on
    // these three fields.
    if (false == (that instanceof GetOAuthCodeRequest)) {
      return false;
    }
    final GetOAuthCodeRequest thatDaltGetOAuthCodeRequest = (GetOAuthCodeRequest) that;
    return
        internalEqualityCheck(this.getOrganizationId(), thatDaltGetOAuthCodeRequest.getOrganizationId()) &&
        internalEqualityCheck(this.getPassword(), thatDaltGetOAuthCodeRequest.getPassword()) &&
        internalEqualityCheck(this.getUsername(), thatDaltGetOAuthCodeRequest.getUsername());
  }

  public String getOrganizationId() {
    return organizationId;
  }

  public String getPassword() {
    return password;
  }

  public String getUsername() {
    return username;
  }

  @Override
  public int hashCode() {
    // Combines the class-name seed with the three fields through 31 * h + elementHash, with a null
    // field adding 0.
    return internalHashCodeCompute(
        classNameHashCode,
        this.getOrganizationId(),
        this.getPassword(),
        this.getUsername());
  }

  public void setOrganizationId(final String organizationId) {
    this.organizationId = organizationId;
  }

  public void setPassword(final String password) {
    this.password = password;
  }

  public void setUsername(final String username) {
    this.username = username;
  }
}
