/*
 * Carries one page of group results, a list of GroupMetadata together with the marker returned
 * with it, using the same builder, equality and ordering scheme as the request types. The setter
 * and the builder store the list reference itself, so later changes to the caller's list show
 * through getGroups and alter equals and hashCode results.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class DescribeGroupsResponse implements Comparable<DescribeGroupsResponse> {
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeGroupsResponse");

  private List<GroupMetadata> groups;

  private String marker;

  /**
   * Compares groups first, then marker; in each step a null sorts before any value.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated DescribeGroupsResponse describeGroupsResponse) {
    if (describeGroupsResponse == null) {
      return -1;
    }
    if (describeGroupsResponse == this) {
      return 0;
    }
    {
      Object lhs = this.getGroups();
      Object rhs = describeGroupsResponse.getGroups();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        } else if (rhs == null) {
          return 1;
        }
        // Standard List implementations are not Comparable, so this step falls back to equals and
        // then to hash codes: unequal lists with hashes 5 and 9 give -1, while unequal lists with
        // equal hashes count as tied and leave the marker to decide.
        if (lhs instanceof Comparable) {
          int ret = ((Comparable) lhs).compareTo(rhs);
          if (ret != 0) {
            return ret;
          }
        } else {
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
    {
      Comparable lhs = this.getMarker();
      Comparable rhs = describeGroupsResponse.getMarker();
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
    if (!(obj instanceof DescribeGroupsResponse)) {
      return false;
    }
    DescribeGroupsResponse rhs = (DescribeGroupsResponse) obj;
    // List.equals compares size and then elements in order, so the same groups in a different
    // order make two responses unequal.
    return internalEqualityCheck(this.getGroups(), rhs.getGroups()) &&
           internalEqualityCheck(this.getMarker(), rhs.getMarker());
  }

  public List<GroupMetadata> getGroups() {
    return this.groups;
  }

  public String getMarker() {
    return this.marker;
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getGroups(), getMarker());
  }

  public void setGroups(List<GroupMetadata> groups) {
    this.groups = groups;
  }

  public void setMarker(String marker) {
    this.marker = marker;
  }

  public static class Builder {
    /**
     * populate copies these as they stand, nulls included, and the built instance shares this list
     * reference.
     */
    protected List<GroupMetadata> groups;

    protected String marker;

    public DescribeGroupsResponse build() {
      DescribeGroupsResponse instance = new DescribeGroupsResponse();
      populate(instance);
      return instance;
    }

    public void populate(DescribeGroupsResponse instance) {
      instance.setGroups(this.groups);
      instance.setMarker(this.marker);
    }

    public Builder withGroups(List<GroupMetadata> groups) {
      this.groups = groups;
      return this;
    }

    public Builder withMarker(String marker) {
      this.marker = marker;
      return this;
    }
  }
}
