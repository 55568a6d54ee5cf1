package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Feedback request for one principal with a deadline. Both fields, either possibly null, drive
 * equals, hashCode and compareTo.
 */
public class FeedbackRequest implements Comparable<FeedbackRequest> {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws"
      + ".gorillaboy.FeedbackRequest");
  private String principalId;

  private String deadline;

  /**
   * <p>Default constructor for an empty FeedbackRequest.</p>
   */
  public FeedbackRequest() {
  }

  /**
   * @see Comparable#compareTo(Object)
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated FeedbackRequest that) {
    // A null argument returns -1, ordering this request before null.
    if (that == null) {
      return -1;
    }
    if (that == this) {
      return 0;
    }

    Comparable<String> lhsPrincipalId = this.getPrincipalId();
    String rhsPrincipalId = that.getPrincipalId();
    // Identical references, including two nulls, move on to the deadline.
    if (lhsPrincipalId != rhsPrincipalId) {
      // A null principal ID sorts before any non-null one.
      if (lhsPrincipalId == null) {
        return -1;
      }
      if (rhsPrincipalId == null) {
        return 1;
      }
      int comparison = lhsPrincipalId.compareTo(rhsPrincipalId);
      if (comparison != 0) {
        return comparison;
      }
    }
    // Deadlines compare as Strings, character by character, so "9" sorts after "10".
    Comparable<String> lhsDeadline = this.getDeadline();
    String rhsDeadline = that.getDeadline();
    if (lhsDeadline != rhsDeadline) {
      if (lhsDeadline == null) {
        return -1;
      }
      if (rhsDeadline == null) {
        return 1;
      }
      int comparison = lhsDeadline.compareTo(rhsDeadline);
      if (comparison != 0) {
        return comparison;
      }
    }

    // Zero exactly when both fields are equal, consistent with equals.
    return 0;
  }

  /**
   * <p>Static Builder class for conveniently generating complex objects.</p>
   *
   * @return an instance of the Builder class for constructing this object.
   */
  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(Object... fields) {
    return Arrays.hashCode(fields);
  }

  /**
   * @see Object#equals(Object)
   */
  @Override
  public boolean equals(Object that) {
    if (!(that instanceof FeedbackRequest)) {
      return false;
    }

    FeedbackRequest other = (FeedbackRequest) that;
    return internalEqualityCheck(this.getPrincipalId(), other.getPrincipalId())
            && internalEqualityCheck(this.getDeadline(), other.getDeadline());
  }

  /**
   * <p>
   * The deadline of the feedback request.
   * </p>
   *
   * @return <p>
   * The deadline of the feedback request.
   * </p>
   */
  public String getDeadline() {

    return deadline;
  }

  /**
   * <p>
   * The ID of the principal whose feedback is being requested.
   * </p>
   *
   * @return <p>
   * The ID of the principal whose feedback is being requested.
   * </p>
   */
  public String getPrincipalId() {

    return principalId;
  }

  /**
   * <p>Computes the hash code from the class name and the fields of the current object.</p>
   *
   * @see Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Nulls hash as 0. Principal "p" with no deadline gives 31*(31*(31 + c) + h("p")), c being
    // classNameHashCode.
    return internalHashCodeCompute(classNameHashCode, this.getPrincipalId(), this.getDeadline());
  }

  /**
   * <p>
   * The deadline of the feedback request.
   * </p>
   *
   * @param deadline <p>
   * The deadline of the feedback request.
   * </p>
   */
  public void setDeadline(String deadline) {

    this.deadline = deadline;
  }

  /**
   * <p>
   * The ID of the principal whose feedback is being requested.
   * </p>
   *
   * @param principalId <p>
   * The ID of the principal whose feedback is being requested.
   * </p>
   */
  public void setPrincipalId(String principalId) {

    this.principalId = principalId;
  }

  /**
   * <p>Builder class for building an instance of FeedbackRequest as a fluent API.</p>
   */
  public static class Builder {

    protected String principalId;

    protected String deadline;

    /**
     * <p>Default constructor for an empty Builder.</p>
     */
    public Builder() {
    }

    /**
     * <p>Constructs the FeedbackRequest object associated with this builder.</p>
     *
     * @return the FeedbackRequest object that was built
     */
    public FeedbackRequest build() {
      FeedbackRequest result = new FeedbackRequest();
      populate(result);
      return result;
    }

    /**
     * <p>Populates a FeedbackRequest object from this builder.</p>
     *
     * @param result a FeedbackRequest to populate from this builder
     */
    public void populate(FeedbackRequest result) {
      // Writes both fields, nulls included, over whatever the target held.
      result.setPrincipalId(principalId);
      result.setDeadline(deadline);
    }

    /**
     * Sets the deadline of the feedback request.
     *
     * @return this builder
     * @see FeedbackRequest#getDeadline()
     */
    public Builder withDeadline(String deadline) {
      this.deadline = deadline;
      return this;
    }

    /**
     * Sets the ID of the principal whose feedback is being requested.
     *
     * @return this builder
     * @see FeedbackRequest#getPrincipalId()
     */
    public Builder withPrincipalId(String principalId) {
      this.principalId = principalId;
      return this;
    }

  }

}
