/*
 * Carries the result of an access control policy lookup, an AccessControlPolicy plus a source IP
 * address string, with setters, a fluent Builder and value-style equals, hashCode and compareTo.
 * build makes a new instance and populate copies both fields onto it. compareTo assigns the policy
 * to a Comparable variable, which compiles only if AccessControlPolicy implements Comparable; the
 * policy's own ordering therefore ranks responses before the address is looked at.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DescribeOrganizationAccessControlPolicyResponse implements Comparable<DescribeOrganizationAccessControlPolicyResponse> {
  /**
   * Seed mixed into hashCode: 31 plus the String hash of the class name, per Arrays.hashCode over
   * one element.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeOrganizationAccessControlPolicyResponse");

  private AccessControlPolicy accessControlPolicy;

  private String sourceIpAddress;

  /**
   * The policy decides first, with nulls first. Addresses then compare as plain Strings, character
   * by character, so numeric parts are not ordered as numbers: "9" sorts after "10" because '9' is
   * greater than '1'.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated DescribeOrganizationAccessControlPolicyResponse describeOrganizationAccessControlPolicyResponse) {
    // A null argument returns -1 instead of throwing.
    if (describeOrganizationAccessControlPolicyResponse == null) {
      return -1;
    }
    if (describeOrganizationAccessControlPolicyResponse == this) {
      return 0;
    }
    {
      Comparable lhs = this.getAccessControlPolicy();
      Comparable rhs = describeOrganizationAccessControlPolicyResponse.getAccessControlPolicy();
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
      Comparable lhs = this.getSourceIpAddress();
      Comparable rhs = describeOrganizationAccessControlPolicyResponse.getSourceIpAddress();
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
    if (!(obj instanceof DescribeOrganizationAccessControlPolicyResponse)) {
      return false;
    }
    DescribeOrganizationAccessControlPolicyResponse rhs = (DescribeOrganizationAccessControlPolicyResponse) obj;
    // The policy's own equals decides the first field, and the address strings must then match
    // exactly, with null matching only null.
    return internalEqualityCheck(this.getAccessControlPolicy(), rhs.getAccessControlPolicy()) &&
           internalEqualityCheck(this.getSourceIpAddress(), rhs.getSourceIpAddress());
  }

  public AccessControlPolicy getAccessControlPolicy() {
    return this.accessControlPolicy;
  }

  public String getSourceIpAddress() {
    return this.sourceIpAddress;
  }

  @Override
  public int hashCode() {
    // Equal responses hash alike as long as AccessControlPolicy's hashCode agrees with its equals.
    return internalHashCodeCompute(classNameHashCode, getAccessControlPolicy(), getSourceIpAddress());
  }

  public void setAccessControlPolicy(AccessControlPolicy accessControlPolicy) {
    this.accessControlPolicy = accessControlPolicy;
  }

  /**
   * Stored as given; the address text is not parsed or checked for format.
   */
  public void setSourceIpAddress(String sourceIpAddress) {
    this.sourceIpAddress = sourceIpAddress;
  }

  public static class Builder {
    protected AccessControlPolicy accessControlPolicy;

    protected String sourceIpAddress;

    public DescribeOrganizationAccessControlPolicyResponse build() {
      DescribeOrganizationAccessControlPolicyResponse instance = new DescribeOrganizationAccessControlPolicyResponse();
      populate(instance);
      return instance;
    }

    /**
     * Copies both fields, nulls included; the target holds the same policy object reference as the
     * builder.
     */
    public void populate(DescribeOrganizationAccessControlPolicyResponse instance) {
      instance.setAccessControlPolicy(this.accessControlPolicy);
      instance.setSourceIpAddress(this.sourceIpAddress);
    }

    public Builder withAccessControlPolicy(AccessControlPolicy accessControlPolicy) {
      this.accessControlPolicy = accessControlPolicy;
      return this;
    }

    public Builder withSourceIpAddress(String sourceIpAddress) {
      this.sourceIpAddress = sourceIpAddress;
      return this;
    }
  }
}
