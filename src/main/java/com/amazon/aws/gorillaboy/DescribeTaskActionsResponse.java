/*
 * Wraps the list of task action items returned by a lookup, with equality, hashing and ordering
 * all based on that one list. A null list sorts before any non-null list; non-null lists are
 * compared directly only if the list object is itself Comparable, otherwise unequal lists are
 * ordered by their hash codes. The nested builder stores the list reference and hands it to a new
 * or existing instance.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class DescribeTaskActionsResponse implements Comparable<DescribeTaskActionsResponse> {
  private static final int classNameHashCode =
          internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeTaskActionsResponse");
  private List<TaskActionItemType> actions;

  @Override
  @Deprecated
  public int compareTo(@Deprecated DescribeTaskActionsResponse obj) {
    if (obj == null) return -1;
    if (obj == this) return 0;
    List<TaskActionItemType> lhsActions = this.getActions();
    List<TaskActionItemType> rhsActions = obj.getActions();
    // The same list object or both null reaches the final 0; a list equal by equals, or unequal
    // with the same hash code, also yields 0.
    if (lhsActions != rhsActions) {
      if (lhsActions == null) return -1;
      if (rhsActions == null) return 1;
      if (lhsActions instanceof Comparable) {
        Comparable lhsComparable = (Comparable) lhsActions;
        if (lhsComparable.compareTo(rhsActions) != 0) return lhsComparable.compareTo(rhsActions);
      } else if (!lhsActions.equals(rhsActions)) {
        // Lists that are not comparable are ordered by hash code
        int hashCode1 = lhsActions.hashCode();
        // Example: hash codes 5 and 9 order this instance first with -1.
        int hashCode2 = rhsActions.hashCode();
        if (hashCode1 < hashCode2) return -1;
        if (hashCode1 > hashCode2) return 1;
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
    if ((obj instanceof DescribeTaskActionsResponse) == false) return false;
    DescribeTaskActionsResponse other = (DescribeTaskActionsResponse) obj;
    return internalEqualityCheck(this.getActions(), other.getActions());
  }

  /**
   * The list of action items.
   *
   * @return The list of action items.
   */
  public List<TaskActionItemType> getActions() {
    return this.actions;
  }

  @Override
  public int hashCode() {
    // With a null list this is 31 * (31 + classNameHashCode), as Arrays.hashCode starts from 1 and
    // counts null as 0.
    return internalHashCodeCompute(classNameHashCode, this.getActions());
  }

  /**
   * The list of action items.
   *
   * @param actions The list of action items.
   */
  public void setActions(List<TaskActionItemType> actions) {
    this.actions = actions;
  }

  public static class Builder {
    protected List<TaskActionItemType> actions;

    public DescribeTaskActionsResponse build() {
      DescribeTaskActionsResponse instance = new DescribeTaskActionsResponse();
      populate(instance);
      return instance;
    }

    public void populate(DescribeTaskActionsResponse instance) {
      // Passes the reference without copying, so later changes to the list show through both
      // builder and instance.
      instance.setActions(this.actions);
    }

    public Builder withActions(List<TaskActionItemType> actions) {
      this.actions = actions;
      return this;
    }
  }
}
