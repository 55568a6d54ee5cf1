/*
 * Holds six mutable fields, four strings and two string lists. equals and hashCode cover all six;
 * compareTo walks them in a fixed order and stops at the first difference. Strings order lexically
 * with null first. The lists fall back to equals and then hashCode, because a standard List is not
 * Comparable. The nested Builder stores values through its with-methods, and populate passes each
 * reference to the matching setter, so the built object shares the builder's list instances.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class CreateFeedbackRequestRequest
    implements Comparable<CreateFeedbackRequestRequest> {
  private String feedbackDeadline;

  private String authenticationToken;

  private String documentId;

  private List<String> usernames;

  private List<String> userIds;

  private String message;

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateFeedbackRequestRequest");

  @Override
  @Deprecated
  public int compareTo(@Deprecated CreateFeedbackRequestRequest other) {
    // A null argument returns -1, so this sorts before it; the same instance returns 0 without
    // comparing any field.
    if (other == null) return -1;
    if (other == this) return 0;

    // Fields are compared as deadline, token, document id, usernames, user ids, message. The first
    // nonzero result wins, so reordering these blocks changes the sort order.
    Comparable lhsValue = getFeedbackDeadline();
    Comparable rhsValue = other.getFeedbackDeadline();
    // The reference check lets two nulls or one shared String fall through. Otherwise a null side
    // sorts first: null against "a" returns -1, and "a" against null returns 1.
    if (lhsValue != rhsValue) {
      if (lhsValue == null) return -1;
      if (rhsValue == null) return 1;
      int returnValue = lhsValue.compareTo(rhsValue);
      if (returnValue != 0) return returnValue;
    }

    lhsValue = getAuthenticationToken();
    rhsValue = other.getAuthenticationToken();
    if (lhsValue != rhsValue) {
      if (lhsValue == null) return -1;
      if (rhsValue == null) return 1;
      int returnValue = lhsValue.compareTo(rhsValue);
      if (returnValue != 0) return returnValue;
    }

    lhsValue = getDocumentId();
    rhsValue = other.getDocumentId();
    if (lhsValue != rhsValue) {
      if (lhsValue == null) return -1;
      if (rhsValue == null) return 1;
      int returnValue = lhsValue.compareTo(rhsValue);
      if (returnValue != 0) return returnValue;
    }

    List<String> usernames1 = getUsernames();
    List<String> usernames2 = other.getUsernames();
    if (usernames1 != usernames2) {
      if (usernames1 == null) return -1;
      if (usernames2 == null) return 1;
      // ArrayList and the other standard lists do not implement Comparable, so the else branch is
      // the usual path. Equal lists give no decision; unequal lists are ordered by hashCode, so
      // hashes 5 and 9 return -1. Unequal lists with the same hash return nothing here, and the
      // next field decides.
      if (usernames1 instanceof Comparable) {
        int returnValue = ((Comparable) usernames1).compareTo(usernames2);
        if (returnValue != 0) return returnValue;
      } else {
        // Remove random order factor from objects that don't implement comparable
        if (!usernames1.equals(usernames2)) {
          int a = usernames1.hashCode();
          int b = usernames2.hashCode();
          if (a < b) return -1;
          if (a > b) return 1;
        }
      }
    }

    List<String> userIds1 = getUserIds();
    List<String> userIds2 = other.getUserIds();
    if (userIds1 != userIds2) {
      if (userIds1 == null) return -1;
      if (userIds2 == null) return 1;
      if (userIds1 instanceof Comparable) {
        int returnValue = ((Comparable) userIds1).compareTo(userIds2);
        if (returnValue != 0) return returnValue;
      } else {
        // Remove random order factor from objects that don't implement comparable
        if (!userIds1.equals(userIds2)) {
          int a = userIds1.hashCode();
          int b = userIds2.hashCode();
          if (a < b) return -1;
          if (a > b) return 1;
        }
      }
    }

    lhsValue = getMessage();
    rhsValue = other.getMessage();
    if (lhsValue != rhsValue) {
      if (lhsValue == null) return -1;
      if (rhsValue == null) return 1;
      int returnValue = lhsValue.compareTo(rhsValue);
      if (returnValue != 0) return returnValue;
    }
    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  private static int internalHashCodeCompute(Object... objects) {
    return Arrays.hashCode(objects);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof CreateFeedbackRequestRequest)) return false;
    CreateFeedbackRequestRequest other = (CreateFeedbackRequestRequest) o;

    // Each field is compared null-safely in declaration order, and && stops at the first mismatch.
    // Lists compare element by element, in order.
    return internalEqualityCheck(getFeedbackDeadline(), other.getFeedbackDeadline())
        && internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken())
        && internalEqualityCheck(getDocumentId(), other.getDocumentId())
        && internalEqualityCheck(getUsernames(), other.getUsernames())
        && internalEqualityCheck(getUserIds(), other.getUserIds())
        && internalEqualityCheck(getMessage(), other.getMessage());
  }

  public String getAuthenticationToken() {
    return authenticationToken;
  }

  public String getDocumentId() {
    return documentId;
  }

  public String getFeedbackDeadline() {
    return feedbackDeadline;
  }

  public String getMessage() {
    return message;
  }

  public List<String> getUserIds() {
    return userIds;
  }

  public List<String> getUsernames() {
    return usernames;
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds the element's
    // hash. With all six fields null this gives 31^6 * (31 + classNameHashCode), wrapping on int
    // overflow. List hashes depend on their elements.
    return internalHashCodeCompute(classNameHashCode, getFeedbackDeadline(), getAuthenticationToken(),
                                   getDocumentId(), getUsernames(), getUserIds(), getMessage());
  }

  public void setAuthenticationToken(String authenticationToken) {
    this.authenticationToken = authenticationToken;
  }

  public void setDocumentId(String documentId) {
    this.documentId = documentId;
  }

  public void setFeedbackDeadline(String feedbackDeadline) {
    this.feedbackDeadline = feedbackDeadline;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * Stores the caller's list reference as is. Later changes to that list therefore show up in this
   * object's equals, hashCode and compareTo.
   */
  public void setUserIds(List<String> userIds) {
    this.userIds = userIds;
  }

  public void setUsernames(List<String> usernames) {
    this.usernames = usernames;
  }

  public static class Builder
  {
    protected String feedbackDeadline;

    protected String authenticationToken;

    protected String documentId;

    protected List<String> usernames;

    protected List<String> userIds;

    protected String message;

    public Builder()
      {}

    /**
     * Each call makes a new object, so one builder can produce several requests. Those requests
     * share any list references the builder holds.
     */
    public CreateFeedbackRequestRequest build()
    {
       CreateFeedbackRequestRequest x = new CreateFeedbackRequestRequest();
       populate(x);
       return x;
    }

    /**
     * Every setter is called, including those for fields never set on the builder, so a null here
     * overwrites any value x already had.
     */
    public void populate(CreateFeedbackRequestRequest x)
    {
      x.setFeedbackDeadline(feedbackDeadline);
      x.setAuthenticationToken(authenticationToken);
      x.setDocumentId(documentId);
      x.setUsernames(usernames);
      x.setUserIds(userIds);
      x.setMessage(message);
    }

    public Builder withAuthenticationToken(String authenticationToken)
    {
      this.authenticationToken = authenticationToken;
      return this;
    }
    public Builder withDocumentId(String documentId)
    {
      this.documentId = documentId;
      return this;
    }
    public Builder withFeedbackDeadline(String feedbackDeadline)
    {
      this.feedbackDeadline = feedbackDeadline;
      return this;
    }
    public Builder withMessage(String message)
    {
      this.message = message;
      return this;
    }
    public Builder withUserIds(List<String> userIds)
    {
      this.userIds = userIds;
      return this;
    }
    public Builder withUsernames(List<String> usernames)
    {
      this.usernames = usernames;
      return this;
    }
  }
}
