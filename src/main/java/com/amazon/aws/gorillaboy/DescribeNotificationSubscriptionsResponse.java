/*
 * Carries one page of notification subscriptions plus the marker returned with it, as a mutable
 * bean with a fluent Builder and value-style equals, hashCode and compareTo. build makes a new
 * instance and populate copies both builder fields onto it. The subscriptions list is stored by
 * reference everywhere, so the response, the builder and the caller can all end up pointing at one
 * list.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class DescribeNotificationSubscriptionsResponse implements Comparable<DescribeNotificationSubscriptionsResponse> {
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeNotificationSubscriptionsResponse");

  private String marker;

  private List<Subscription> subscriptions;

  /**
   * Marker decides first; the subscriptions list is consulted only when the markers tie or are
   * both null.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated DescribeNotificationSubscriptionsResponse describeNotificationSubscriptionsResponse) {
    if (describeNotificationSubscriptionsResponse == null) {
      return -1;
    }
    if (describeNotificationSubscriptionsResponse == this) {
      return 0;
    }
    {
      Comparable lhs = this.getMarker();
      Comparable rhs = describeNotificationSubscriptionsResponse.getMarker();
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
      Object lhs = this.getSubscriptions();
      Object rhs = describeNotificationSubscriptionsResponse.getSubscriptions();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        } else if (rhs == null) {
          return 1;
        }
        // Standard List implementations are not Comparable, so the else branch is the one normally
        // taken.
        if (lhs instanceof Comparable) {
          int ret = ((Comparable) lhs).compareTo(rhs);
          if (ret != 0) {
            return ret;
          }
        } else {
          // Equal lists leave this step tied; for unequal lists only the hash order counts, so
          // hashes -3 and 2 give -1, and unequal lists with the same hash also end as a tie.
          if (!lhs.equals(rhs)) {
            int lhsHash = lhs.hashCode();
            int rhsHash = rhs.hashCode();
            if (lhsHash < rhsHash) {
              return -1;
            }
            if (lhsHash > rhsHash) {
              return 1;
            }
          }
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
    if (!(obj instanceof DescribeNotificationSubscriptionsResponse)) {
      return false;
    }
    DescribeNotificationSubscriptionsResponse rhs = (DescribeNotificationSubscriptionsResponse) obj;
    // List.equals compares size and elements in order, so the same subscriptions listed in another
    // order make two responses unequal.
    return internalEqualityCheck(this.getMarker(), rhs.getMarker()) &&
           internalEqualityCheck(this.getSubscriptions(), rhs.getSubscriptions());
  }

  public String getMarker() {
    return this.marker;
  }

  public List<Subscription> getSubscriptions() {
    return this.subscriptions;
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getMarker(), getSubscriptions());
  }

  public void setMarker(String marker) {
    this.marker = marker;
  }

  /**
   * Stores the caller's list reference as is; later edits to that list change this object's equals
   * and hashCode results.
   */
  public void setSubscriptions(List<Subscription> subscriptions) {
    this.subscriptions = subscriptions;
  }

  public static class Builder {
    protected String marker;

    protected List<Subscription> subscriptions;

    public DescribeNotificationSubscriptionsResponse build() {
      DescribeNotificationSubscriptionsResponse instance = new DescribeNotificationSubscriptionsResponse();
      populate(instance);
      return instance;
    }

    /**
     * Copies both fields, nulls included; the target shares the builder's list reference rather
     * than a copy.
     */
    public void populate(DescribeNotificationSubscriptionsResponse instance) {
      instance.setMarker(this.marker);
      instance.setSubscriptions(this.subscriptions);
    }

    public Builder withMarker(String marker) {
      this.marker = marker;
      return this;
    }

    public Builder withSubscriptions(List<Subscription> subscriptions) {
      this.subscriptions = subscriptions;
      return this;
    }
  }
}
