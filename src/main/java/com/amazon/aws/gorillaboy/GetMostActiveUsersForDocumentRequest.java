/*
 * Describes a request over one document and a time window, holding an authentication token, a
 * document id, a start time and an end time. The nested Builder gathers these values and build
 * hands them to a new instance through populate. equals, hashCode and compareTo all read the four
 * values in one order: end time, document id, token, start time. The Dates are held by reference,
 * so mutating one after it is stored changes the request's equality, hash and ordering.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

public class GetMostActiveUsersForDocumentRequest implements
    Comparable<GetMostActiveUsersForDocumentRequest> {

  /**
   * Its with-methods store the given references, so every request built from one Builder shares
   * the same Date objects.
   */
  public static class Builder {

    protected java.util.Date endTime;
    protected java.lang.String documentId;
    protected java.lang.String authenticationToken;
    protected java.util.Date startTime;

    public GetMostActiveUsersForDocumentRequest build() {
      GetMostActiveUsersForDocumentRequest getMostActiveUsersForDocumentRequest
          = new GetMostActiveUsersForDocumentRequest();

      populate(getMostActiveUsersForDocumentRequest);
      return getMostActiveUsersForDocumentRequest;
    }

    /**
     * Sets all four fields on the target, passing null for unset ones; nothing checks that start
     * time precedes end time.
     */
    public void populate(GetMostActiveUsersForDocumentRequest getMostActiveUsersForDocumentRequest) {
      getMostActiveUsersForDocumentRequest.setEndTime(this.endTime);
      getMostActiveUsersForDocumentRequest.setDocumentId(this.documentId);
      getMostActiveUsersForDocumentRequest.setAuthenticationToken(this.authenticationToken);
      getMostActiveUsersForDocumentRequest.setStartTime(this.startTime);
    }

    public Builder withAuthenticationToken(String value) {
      this.authenticationToken = value;
      return this;
    }

    public Builder withDocumentId(String value) {
      this.documentId = value;
      return this;
    }

    public Builder withEndTime(java.util.Date value) {
      this.endTime = value;
      return this;
    }

    public Builder withStartTime(java.util.Date value) {
      this.startTime = value;
      return this;
    }
  }


  /**
   * Arrays.hashCode of the class name alone, that is 31 plus its String hash; feeds each instance
   * hash as the first element.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetMostActiveUsersForDocumentRequest");

  private String authenticationToken;
  private String documentId;
  private Date endTime;
  private Date startTime;

  @Override
  @Deprecated
  public int compareTo(@Deprecated GetMostActiveUsersForDocumentRequest that) {
    if (that == null) {
      return -1;
    }
    if (that == this) {
      return 0;
    }
    int result;
    {
      // Dates compare by their millisecond values, so an end time of 1000 ms sorts before one of
      // 2000 ms, and equal instants tie even when they are different Date objects.
      final java.lang.Comparable lhsEndTime = this.getEndTime();
      final java.lang.Comparable rhsEndTime = that.getEndTime();
      // Identical references, or two nulls, skip the comparison and fall through to the next
      // field.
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
      final java.lang.Comparable lhsDocumentId = this.getDocumentId();
      final java.lang.Comparable rhsDocumentId = that.getDocumentId();
      if (lhsDocumentId != rhsDocumentId) {
        if (lhsDocumentId == null) {
          return -1;
        }
        if (rhsDocumentId == null) {
          return 1;
        }
        if ((result = lhsDocumentId.compareTo(rhsDocumentId)) != 0) {
          return result;
        }
      }
    }
    {
      final java.lang.Comparable lhsAuthenticationToken = this.getAuthenticationToken();
      final java.lang.Comparable rhsAuthenticationToken = that.getAuthenticationToken();
      if (lhsAuthenticationToken != rhsAuthenticationToken) {
        if (lhsAuthenticationToken == null) {
          return -1;
        }
        if (rhsAuthenticationToken == null) {
          return 1;
        }
        if ((result = lhsAuthenticationToken.compareTo(rhsAuthenticationToken)) != 0) {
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
   * Two nulls or one shared reference are equal; a null lhs against a non-null rhs is unequal
   * without calling equals on null.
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
    // A null argument or one of another type fails instanceof and returns false.
    if (false == (that instanceof GetMostActiveUsersForDocumentRequest)) {
      return false;
    }
    final GetMostActiveUsersForDocumentRequest thatDaltGetMostActiveUsersForDocumentRequest
        = (GetMostActiveUsersForDocumentRequest) that;
    // Date.equals compares millisecond values, matching the tie rule of compareTo for these
    // fields.
    return
        internalEqualityCheck(this.getEndTime(), thatDaltGetMostActiveUsersForDocumentRequest.getEndTime()) &&
        internalEqualityCheck(this.getDocumentId(), thatDaltGetMostActiveUsersForDocumentRequest.getDocumentId()) &&
        internalEqualityCheck(this.getAuthenticationToken(), thatDaltGetMostActiveUsersForDocumentRequest.getAuthenticationToken()) &&
        internalEqualityCheck(this.getStartTime(), thatDaltGetMostActiveUsersForDocumentRequest.getStartTime());
  }

  public java.lang.String getAuthenticationToken() {
    return authenticationToken;
  }

  public java.lang.String getDocumentId() {
    return documentId;
  }

  public java.util.Date getEndTime() {
    return endTime;
  }

  public java.util.Date getStartTime() {
    return startTime;
  }

  @Override
  public int hashCode() {
    // If a Date held here is mutated while the request is a key in a hash-based collection, this
    // value changes and lookups may miss it.
    return internalHashCodeCompute(
        classNameHashCode,
        this.getEndTime(),
        this.getDocumentId(),
        this.getAuthenticationToken(),
        this.getStartTime());
  }

  public void setAuthenticationToken(final java.lang.String authenticationToken) {
    this.authenticationToken = authenticationToken;
  }

  public void setDocumentId(final java.lang.String documentId) {
    this.documentId = documentId;
  }

  /**
   * Keeps the caller's Date reference; later changes to that object show through getEndTime.
   */
  public void setEndTime(final java.util.Date endTime) {
    this.endTime = endTime;
  }

  public void setStartTime(final java.util.Date startTime) {
    this.startTime = startTime;
  }
}
