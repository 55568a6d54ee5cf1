/*
 * Holds a result made of a list of UserStatistics entries plus the start and end times of a
 * window. The nested Builder collects the list and both Dates, and build copies them onto a new
 * instance through populate. equals and hashCode combine the list and both Dates, while compareTo
 * orders by the list first, then end time, then start time, with a hash-code fallback for lists
 * that are not Comparable.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class GetMostActiveUsersForDocumentResponse implements
    Comparable<GetMostActiveUsersForDocumentResponse> {

  /**
   * The with-methods keep references, so a list added to after building changes every response
   * built from this Builder.
   */
  public static class Builder {

    protected java.util.List<UserStatistics> users;
    protected java.util.Date endTime;
    protected java.util.Date startTime;

    public GetMostActiveUsersForDocumentResponse build() {
      GetMostActiveUsersForDocumentResponse getMostActiveUsersForDocumentResultMember = new GetMostActiveUsersForDocumentResponse();

      populate(getMostActiveUsersForDocumentResultMember);
      return getMostActiveUsersForDocumentResultMember;
    }

    /**
     * Assigns all three fields on the target, using null for values never supplied.
     */
    public void populate(GetMostActiveUsersForDocumentResponse getMostActiveUsersForDocumentResultMember) {
      getMostActiveUsersForDocumentResultMember.setUsers(this.users);
      getMostActiveUsersForDocumentResultMember.setEndTime(this.endTime);
      getMostActiveUsersForDocumentResultMember.setStartTime(this.startTime);
    }

    public Builder withEndTime(java.util.Date value) {
      this.endTime = value;
      return this;
    }

    public Builder withStartTime(java.util.Date value) {
      this.startTime = value;
      return this;
    }

    public Builder withUsers(java.util.List<UserStatistics> value) {
      this.users = value;
      return this;
    }
  }


  /**
   * One-element Arrays.hashCode of the class name, that is 31 plus its String hash; it seeds each
   * instance hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetMostActiveUsersForDocumentResponse");

  private Date endTime;
  private Date startTime;
  private List<UserStatistics> users;

  @Override
  @Deprecated
  public int compareTo(@Deprecated GetMostActiveUsersForDocumentResponse that) {
    if (that == null) {
      return -1;
    }
    if (that == this) {
      return 0;
    }
    int result;
    {
      final java.util.List<UserStatistics> lhsUsers = this.getUsers();
      final java.util.List<UserStatistics> rhsUsers = that.getUsers();
      if (lhsUsers != rhsUsers) {
        if (lhsUsers == null) {
          return -1;
        }
        if (rhsUsers == null) {
          return 1;
        }
        // The list's own compareTo is used only when its runtime class implements Comparable.
        if (lhsUsers instanceof java.lang.Comparable) {
          final java.lang.Comparable declaredComparable = (java.lang.Comparable)this.getUsers();
          if ((result = declaredComparable.compareTo(rhsUsers)) != 0) {
            return result;
          }
        } else if (!lhsUsers.equals(rhsUsers)) {
          // Lists that are not Comparable are ordered by their hash codes.
          final int lhsUsersHashCode = lhsUsers.hashCode(); 
          final int rhsUsersHashCode = rhsUsers.hashCode(); 
          if (lhsUsersHashCode < rhsUsersHashCode) {
            return -1; 
          }
          if (lhsUsersHashCode > rhsUsersHashCode) {
            return 1; 
          }            
        }
      }
    }
    {
      // Dates are ordered by millisecond value; a null end time sorts before any set one.
      final java.lang.Comparable lhsEndTime = this.getEndTime();
      final java.lang.Comparable rhsEndTime = that.getEndTime();
      if (lhsEndTime != rhsEndTime) {
        if (lhsEndTime == null) {
          return -1;
        }
        if (rhsEndTime == null) {
          return 1;
        }
        if ((result = lhsEndTime.compareTo(rhsEndTime)) != 0) {
          return result;
        }
      }
    }
    {
      final java.lang.Comparable lhsStartTime = this.getStartTime();
      final java.lang.Comparable rhsStartTime = that.getStartTime();
      if (lhsStartTime != rhsStartTime) {
        if (lhsStartTime == null) {
          return -1;
        }
        if (rhsStartTime == null) {
          return 1;
        }
        if ((result = lhsStartTime.compareTo(rhsStartTime)) != 0) {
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
   * True for the same reference or two nulls; a null lhs with a non-null rhs gives false without a
   * call on null.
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
    if (false == (that instanceof GetMostActiveUsersForDocumentResponse)) {
      return false;
    }
    final GetMostActiveUsersForDocumentResponse thatDaltGetMostActiveUsersForDocumentResultMember
        = (GetMostActiveUsersForDocumentResponse) that;
    // List.equals compares element by element in order, so the same users in a different order
    // make the responses unequal.
    return
        internalEqualityCheck(this.getUsers(), thatDaltGetMostActiveUsersForDocumentResultMember.getUsers()) &&
        internalEqualityCheck(this.getEndTime(), thatDaltGetMostActiveUsersForDocumentResultMember.getEndTime()) &&
        internalEqualityCheck(this.getStartTime(), thatDaltGetMostActiveUsersForDocumentResultMember.getStartTime());
  }

  public java.util.Date getEndTime() {
    return endTime;
  }

  public java.util.Date getStartTime() {
    return startTime;
  }

  public java.util.List<UserStatistics> getUsers() {
    return users;
  }

  @Override
  public int hashCode() {
    // List.hashCode depends on element order and on each element's hashCode, so reordering or
    // mutating users changes this result.
    return internalHashCodeCompute(
        classNameHashCode,
        this.getUsers(),
        this.getEndTime(),
        this.getStartTime());
  }

  public void setEndTime(final java.util.Date endTime) {
    this.endTime = endTime;
  }

  public void setStartTime(final java.util.Date startTime) {
    this.startTime = startTime;
  }

  /**
   * Stores the given list itself, so the caller and this response see the same changes.
   */
  public void setUsers(final java.util.List<UserStatistics> users) {
    this.users = users;
  }
}
