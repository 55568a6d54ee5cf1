package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * Authentication response that carries posture assessment challenges.
 */
public class AuthenticateUserChallengeResponse extends AuthenticateUserBaseResponse {

  /**
   * Separate seed, so this type's hash differs from the base type's and from sibling responses.
   */
  private static final int classNameHashCode = internalHashCodeCompute(
      "com.amazon.aws.gorillaboy.AuthenticateUserChallengeResponse");

  private List<PostureAssessmentChallenge> postureChallenges;

  private String encryptedSession;

  /**
   * @param another
   * @return int Result of comparing the fields in order; null values come first.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated com.amazon.aws.gorillaboy.AuthenticateUserBaseResponse another) {
    if (another == null) {
      return -1; // by convention, null comes first
    }
    if (another == this) {
      return 0;
    } else if (!(another instanceof com.amazon.aws.gorillaboy.AuthenticateUserChallengeResponse)) {
      // Any base-type response that is not a challenge response sorts before this one.
      return 1;
    }
    com.amazon.aws.gorillaboy.AuthenticateUserChallengeResponse o = (com.amazon.aws.gorillaboy.AuthenticateUserChallengeResponse) another;

    List<PostureAssessmentChallenge> postureChallenges1 = getPostureChallenges();
    List<PostureAssessmentChallenge> postureChallenges2 = o.getPostureChallenges();

    if (postureChallenges1 != postureChallenges2) {
      if (postureChallenges1 == null) {
        return -1; // by convention, null comes first
      }
      if (postureChallenges2 == null) {
        return 1; // by convention, null comes first
      }
      // both are not null
      if (postureChallenges1 instanceof Comparable) {
        // Only list implementations that also implement Comparable reach this cast. The JDK's List
        // classes do not, so they take the hash branch below.
        int retVal = ((Comparable) postureChallenges1).compareTo(postureChallenges2);
        if (retVal != 0) {
          return retVal;
        }
      } else {
        // not comparable: order unequal lists by hash code
        if (!postureChallenges1.equals(postureChallenges2)) {
          // Unequal lists whose hash codes happen to match fall through as a tie and are ordered
          // by encryptedSession.
          int hashCode1 = postureChallenges1.hashCode();
          int hashCode2 = postureChallenges2.hashCode();
          if (hashCode1 < hashCode2) {
            return -1;
          }
          if (hashCode1 > hashCode2) {
            return 1;
          }
        }
      }
    }
    // Reached only when the challenge lists tie. Compared as a String, by UTF-16 code units.
    Comparable encryptedSession1 = getEncryptedSession();
    String encryptedSession2 = o.getEncryptedSession();

    if (encryptedSession1 != encryptedSession2) {
      if (encryptedSession1 == null) {
        return -1; // by convention, null comes first
      }
      if (encryptedSession2 == null) {
        return 1; // by convention, null comes first
      }
      int retVal = encryptedSession1.compareTo(encryptedSession2);
      if (retVal != 0) {
        return retVal;
      }
    }
    // another is non-null here, so the base compareTo returns 0. A full tie on both fields yields
    // 0.
    return super.compareTo(                                      another);
  }

  /**
   * @return A new instance of Builder class.
   */
  public static com.amazon.aws.gorillaboy.AuthenticateUserChallengeResponse.Builder builder() {
    return new com.amazon.aws.gorillaboy.AuthenticateUserChallengeResponse.Builder();
  }

  /**
   * Used for equality checks of members by the equals method.
   *
   * @param obj1
   * @param obj2
   * @return True if obj1 and obj2 are both null or if obj1.equals(obj2); false otherwise.
   */
  private static boolean internalEqualityCheck(Object obj1, Object obj2) {
    return obj1 == obj2 || obj1 != null && obj1.equals(obj2);
  }

  /**
   * @param values
   * @return A hash code value for an array of objects.
   */
  private static int internalHashCodeCompute(Object... values) {
    return Arrays.hashCode(values);
  }

  /**
   * Indicates whether some other object is "equal to" this one.
   *
   * @param obj the reference object with which to compare.
   * @return True if this object is equal to the obj argument; false
   *     otherwise. Returns false if obj is null.
   */
  @Override
  public boolean equals(Object obj) {
    // Rejects plain base-type instances and other response subtypes.
    if (!(obj instanceof com.amazon.aws.gorillaboy.AuthenticateUserChallengeResponse)) {
      return false;
    }
    com.amazon.aws.gorillaboy.AuthenticateUserChallengeResponse o = (com.amazon.aws.gorillaboy.AuthenticateUserChallengeResponse) obj;
    // super.equals(o) always holds here, since o already passed the instanceof check. Only the two
    // fields decide.
    return (
    // if both are null, or both are same instance, or both are equal
    // according to equals method [if implemented]
    super.equals(o) &&
        internalEqualityCheck(this.getPostureChallenges(), o.getPostureChallenges()) &&
        internalEqualityCheck(this.getEncryptedSession(), o.getEncryptedSession()));
  }

  /**
   * @return The encrypted session included in the challenge.
   */
  public String getEncryptedSession() {
    return this.encryptedSession;
  }

  /**
   * @return The posture assessment challenges of the session.
   */
  public List<PostureAssessmentChallenge> getPostureChallenges() {
    return this.postureChallenges;
  }

  /**
   * @return A hash code for the this object.
   */
  @Override
  public int hashCode() {
    // super.hashCode() is the same constant for every instance, so only the seed and the two
    // fields vary the result.
    return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPostureChallenges(), getEncryptedSession());
  }

  /**
   * @param encryptedSession The encrypted session included in the challenge.
   */
  public void setEncryptedSession(String encryptedSession) {
    this.encryptedSession = encryptedSession;
  }

  /**
   * @param postureChallenges The posture assessment challenges of the session.
   */
  public void setPostureChallenges(List<PostureAssessmentChallenge> postureChallenges) {
    // Stores the caller's list reference. Later changes to that list change this object's
    // equality, hash and ordering.
    this.postureChallenges = postureChallenges;
  }

  /**
   * Fluent builder class for the enclosing type.
   *
   * @see com.amazon.aws.gorillaboy.AuthenticateUserChallengeResponse
   */
  public static class Builder extends AuthenticateUserBaseResponse.Builder {

    protected List<PostureAssessmentChallenge> postureChallenges;

    protected String encryptedSession;

    /**
     * @return Constructs a new instance from the assigned values of the fields.
     */
    @Override
    public com.amazon.aws.gorillaboy.AuthenticateUserChallengeResponse build() {
      // Covariant override. The populate call binds to this class's overload because obj has the
      // subclass as its static type.
      com.amazon.aws.gorillaboy.AuthenticateUserChallengeResponse obj = new com.amazon.aws.gorillaboy.AuthenticateUserChallengeResponse();
      populate(obj);
      return obj;
    }

    /**
     * @param obj Instance of AuthenticateUserChallengeResponse to populate using the assigned field values.
     */
    public void populate(com.amazon.aws.gorillaboy.AuthenticateUserChallengeResponse obj) {
      // This populate overloads rather than overrides the base method, since the parameter type
      // differs. The super call runs the base version, which sets nothing.
      super.populate(obj);
      // The built object shares the builder's list reference.
      obj.setPostureChallenges(this.postureChallenges);
      obj.setEncryptedSession(this.encryptedSession);
    }

    /**
     * @param encryptedSession The encrypted session included in the challenge.
     */
    public Builder withEncryptedSession(String encryptedSession) {
      this.encryptedSession = encryptedSession;
      return this;
    }

    /**
     * @param postureChallenges The posture assessment challenges of the session.
     */
    public Builder withPostureChallenges(List<PostureAssessmentChallenge> postureChallenges) {
      this.postureChallenges = postureChallenges;
      return this;
    }
  }
}
