/*
 * Holds an encrypted session string and a list of posture assessment responses. Instances are
 * filled either through the setters or through the nested Builder, whose build creates a new
 * instance and copies both fields in via populate. equals and hashCode both cover the two fields,
 * and compareTo orders by the list first, then by the session string.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class ValidatePostureAssessmentRequest implements Comparable<ValidatePostureAssessmentRequest> {
  /**
   * Computed once from the fully qualified class name and passed first to Arrays.hashCode in
   * hashCode, so the hash depends on the class as well as on the fields.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.ValidatePostureAssessmentRequest");

  private String encryptedSession;

  private List<PostureAssessmentResponse> postureResponses;

  /**
   * @return Returns the encrypted session.
   */
  public String getEncryptedSession() {
    return encryptedSession;
  }

  /**
   * @return Returns the list of posture assessment responses.
   */
  public List<PostureAssessmentResponse> getPostureResponses() {
    return postureResponses;
  }

  /**
   * @param encryptedSession The encrypted session.
   */
  public void setEncryptedSession(String encryptedSession) {
    this.encryptedSession = encryptedSession;
  }

  /**
   * @param postureResponses The list of posture assessment responses.
   */
  public void setPostureResponses(List<PostureAssessmentResponse> postureResponses) {
    this.postureResponses = postureResponses;
  }

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ValidatePostureAssessmentRequest)) {
      return false;
    }
    ValidatePostureAssessmentRequest other = (ValidatePostureAssessmentRequest) obj;

    // Each field is compared null-safely, so two nulls count as equal; lists compare element by
    // element through List.equals.
    return (internalEqualityCheck(getPostureResponses(), other.getPostureResponses()))
        && (internalEqualityCheck(getEncryptedSession(), other.getEncryptedSession()));
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Null fields contribute 0, so instances that are equal under equals also get equal hashes.
    return internalHashCodeCompute(classNameHashCode, getPostureResponses(), getEncryptedSession());
  }

  /**
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated ValidatePostureAssessmentRequest obj) {
    // Returning -1 sorts a null argument after this instance.
    if (obj == null) {
      return -1;
    }
    if (obj == this) {
      return 0;
    }
    int cmp;

    // Non-comparable lists fall back to hash codes; equal hashes move on to the next field.
    if ((cmp = ((getPostureResponses()) == (obj.getPostureResponses()) ? 0
        : (getPostureResponses()) == null ? -1
            : (obj.getPostureResponses()) == null ? 1
                : (getPostureResponses()) instanceof Comparable
                    ? ((Comparable) getPostureResponses()).compareTo(obj.getPostureResponses())
                    : (getPostureResponses()).equals(obj.getPostureResponses()) ? 0
                        : (getPostureResponses().hashCode()) < (obj.getPostureResponses())
                            .hashCode()
                                ? -1
                                : (getPostureResponses().hashCode()) > (obj.getPostureResponses())
                                    .hashCode()
                                        ? 1
                                        : 0)) != 0) {
      return cmp;
    }
    // Reached only when the list comparison gave 0; sessions compare lexicographically, and a null
    // session sorts before any non-null one.
    if ((cmp = ((getEncryptedSession()) == (obj.getEncryptedSession()) ? 0
        : (getEncryptedSession()) == null ? -1
            : (obj.getEncryptedSession()) == null ? 1
                : getEncryptedSession().compareTo(obj.getEncryptedSession()))) != 0) {
      return cmp;
    }
    return 0;
  }

  /**
   * Arrays.hashCode starts at 1 and folds each element as 31*h plus its hash, using 0 for null;
   * one string s gives 31 + s.hashCode().
   */
  private static int internalHashCodeCompute(Object... objs) {
    return Arrays.hashCode(objs);
  }

  /**
   * True for the same reference, including both null; a null first argument with a non-null second
   * gives false.
   */
  private static boolean internalEqualityCheck(Object obj, Object other) {
    return obj == other || obj != null && obj.equals(other);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builder class used to build instances of ValidatePostureAssessmentRequest objects
   */
  public static class Builder {
    protected String encryptedSession;

    protected List<PostureAssessmentResponse> postureResponses;

    public Builder withEncryptedSession(String s) {
      encryptedSession = s;
      return this;
    }

    public Builder withPostureResponses(List<PostureAssessmentResponse> oo) {
      postureResponses = oo;
      return this;
    }

    /**
     * Overwrites both fields, with null for any the builder never set, and passes the list
     * reference on rather than a copy.
     */
    public void populate(ValidatePostureAssessmentRequest obj) {
      obj.setPostureResponses(postureResponses);
      obj.setEncryptedSession(encryptedSession);
    }

    public ValidatePostureAssessmentRequest build() {
      ValidatePostureAssessmentRequest obj = new ValidatePostureAssessmentRequest();
      populate(obj);
      return obj;
    }

  }
}
