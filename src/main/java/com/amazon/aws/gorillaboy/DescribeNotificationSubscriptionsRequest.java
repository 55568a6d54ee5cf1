/*
 * Holds the inputs of a paged subscription listing: a page limit, a paging marker and an
 * organization id, with setters, a fluent Builder, and value-style equals, hashCode and compareTo.
 * build creates a new instance and passes it to populate, which copies all three builder fields
 * onto it. The three comparison methods read the fields through the getters and cover the same
 * three fields, with compareTo taking them in the order limit, organizationId, marker.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DescribeNotificationSubscriptionsRequest implements Comparable<DescribeNotificationSubscriptionsRequest> {
  /**
   * Equals 31 plus the String hash of the class name, as Arrays.hashCode gives for one element; it
   * seeds hashCode so that this type's hashes tend to differ from those of sibling classes with
   * equal fields.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeNotificationSubscriptionsRequest");

  private Integer limit;

  private String marker;

  private String organizationId;

  /**
   * Limit decides first: a request whose limit is null sorts before one with limit 5, and limits 5
   * and 50 compare numerically to a negative result whatever the organizationId or marker. Only on
   * a tie are organizationId and then marker compared lexicographically.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated DescribeNotificationSubscriptionsRequest describeNotificationSubscriptionsRequest) {
    if (describeNotificationSubscriptionsRequest == null) {
      return -1;
    }
    if (describeNotificationSubscriptionsRequest == this) {
      return 0;
    }
    {
      Comparable lhs = this.getLimit();
      Comparable rhs = describeNotificationSubscriptionsRequest.getLimit();
      // Reference inequality is false when both are null, so that case falls through as a tie
      // without reaching compareTo.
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
      Comparable rhs = describeNotificationSubscriptionsRequest.getOrganizationId();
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
      Comparable lhs = this.getMarker();
      Comparable rhs = describeNotificationSubscriptionsRequest.getMarker();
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
    // Reached only when all three fields tie.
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
    if (!(obj instanceof DescribeNotificationSubscriptionsRequest)) {
      return false;
    }
    DescribeNotificationSubscriptionsRequest rhs = (DescribeNotificationSubscriptionsRequest) obj;
    // Each field uses null-tolerant equality, so two new instances with every field still null are
    // equal.
    return internalEqualityCheck(this.getLimit(), rhs.getLimit()) &&
           internalEqualityCheck(this.getOrganizationId(), rhs.getOrganizationId()) &&
           internalEqualityCheck(this.getMarker(), rhs.getMarker());
  }

  public Integer getLimit() {
    return this.limit;
  }

  public String getMarker() {
    return this.marker;
  }

  public String getOrganizationId() {
    return this.organizationId;
  }

  @Override
  public int hashCode() {
    // Reads the same three getters as equals, so objects that are equal by equals always produce
    // the same hash.
    return internalHashCodeCompute(classNameHashCode, getLimit(), getOrganizationId(), getMarker());
  }

  public void setLimit(Integer limit) {
    this.limit = limit;
  }

  public void setMarker(String marker) {
    this.marker = marker;
  }

  public void setOrganizationId(String organizationId) {
    this.organizationId = organizationId;
  }

  /**
   * Each with method returns this so calls chain; nothing is checked, so limit may be null, zero
   * or negative.
   */
  public static class Builder {
    protected Integer limit;

    protected String marker;

    protected String organizationId;

    public DescribeNotificationSubscriptionsRequest build() {
      DescribeNotificationSubscriptionsRequest instance = new DescribeNotificationSubscriptionsRequest();
      populate(instance);
      return instance;
    }

    /**
     * Sets all three fields, so a reused target loses any value the builder does not hold.
     */
    public void populate(DescribeNotificationSubscriptionsRequest instance) {
      instance.setLimit(this.limit);
      instance.setOrganizationId(this.organizationId);
      instance.setMarker(this.marker);
    }

    public Builder withLimit(Integer limit) {
      this.limit = limit;
      return this;
    }

    public Builder withMarker(String marker) {
      this.marker = marker;
      return this;
    }

    public Builder withOrganizationId(String organizationId) {
      this.organizationId = organizationId;
      return this;
    }
  }
}
