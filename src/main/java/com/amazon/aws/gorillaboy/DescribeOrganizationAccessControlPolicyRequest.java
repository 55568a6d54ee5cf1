/*
 * Holds the two inputs for reading an organization's access control policy, an authentication
 * token and an organization id, as a mutable bean with a fluent Builder. build creates an instance
 * and copies both builder fields onto it through populate. equals, hashCode and compareTo all use
 * the same two fields through the getters, with compareTo ordering by authenticationToken first
 * and organizationId second.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DescribeOrganizationAccessControlPolicyRequest implements Comparable<DescribeOrganizationAccessControlPolicyRequest> {
  /**
   * Seed for hashCode: Arrays.hashCode of the class name alone, which is 31 plus that String's
   * hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeOrganizationAccessControlPolicyRequest");

  private String authenticationToken;

  private String organizationId;

  /**
   * Each field passes the reference and null checks before String.compareTo: a null token sorts
   * before any token, and tokens "a" and "b" give a negative result without organizationId being
   * looked at.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated DescribeOrganizationAccessControlPolicyRequest describeOrganizationAccessControlPolicyRequest) {
    // A null argument returns -1 rather than throwing.
    if (describeOrganizationAccessControlPolicyRequest == null) {
      return -1;
    }
    // Identity shortcut: an object compared with itself returns 0 without touching the fields.
    if (describeOrganizationAccessControlPolicyRequest == this) {
      return 0;
    }
    {
      Comparable lhs = this.getAuthenticationToken();
      Comparable rhs = describeOrganizationAccessControlPolicyRequest.getAuthenticationToken();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        } else if (rhs == null) {
          return 1;
        }
        int ret = lhs.compareTo(rhs);
        if (ret != 0) {
          return ret;
        }
      }
    }
    {
      Comparable lhs = this.getOrganizationId();
      Comparable rhs = describeOrganizationAccessControlPolicyRequest.getOrganizationId();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        } else if (rhs == null) {
          return 1;
        }
        int ret = lhs.compareTo(rhs);
        if (ret != 0) {
          return ret;
        }
      }
    }
    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof DescribeOrganizationAccessControlPolicyRequest)) {
      return false;
    }
    DescribeOrganizationAccessControlPolicyRequest rhs = (DescribeOrganizationAccessControlPolicyRequest) obj;
    // Both fields must match, and a null matches only a null.
    return internalEqualityCheck(this.getAuthenticationToken(), rhs.getAuthenticationToken()) &&
           internalEqualityCheck(this.getOrganizationId(), rhs.getOrganizationId());
  }

  public String getAuthenticationToken() {
    return this.authenticationToken;
  }

  public String getOrganizationId() {
    return this.organizationId;
  }

  @Override
  public int hashCode() {
    // Combines the class seed and both fields with Arrays.hashCode, so objects that are equal by
    // equals always hash alike.
    return internalHashCodeCompute(classNameHashCode, getAuthenticationToken(), getOrganizationId());
  }

  public void setAuthenticationToken(String authenticationToken) {
    this.authenticationToken = authenticationToken;
  }

  public void setOrganizationId(String organizationId) {
    this.organizationId = organizationId;
  }

  /**
   * Fields stay null until set; build may be called repeatedly, and each call gives an independent
   * instance with the current values.
   */
  public static class Builder {
    protected String authenticationToken;

    protected String organizationId;

    public DescribeOrganizationAccessControlPolicyRequest build() {
      DescribeOrganizationAccessControlPolicyRequest instance = new DescribeOrganizationAccessControlPolicyRequest();
      populate(instance);
      return instance;
    }

    /**
     * Overwrites both fields on the target, nulls included.
     */
    public void populate(DescribeOrganizationAccessControlPolicyRequest instance) {
      instance.setAuthenticationToken(this.authenticationToken);
      instance.setOrganizationId(this.organizationId);
    }

    public Builder withAuthenticationToken(String authenticationToken) {
      this.authenticationToken = authenticationToken;
      return this;
    }

    public Builder withOrganizationId(String organizationId) {
      this.organizationId = organizationId;
      return this;
    }
  }
}
