/*
 * Holds the challenge form of the access-token response: a list of PostureAssessmentChallenge
 * entries and an encrypted session string, on top of the fields inherited from
 * GetAccessTokenBaseResponse. Objects are made by the nested Builder, whose build creates an empty
 * instance and calls populate, or by the setters directly. equals, hashCode and compareTo each
 * join the base class result with the two local fields, so a field added here has to be added to
 * all three to keep them in step.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetAccessTokenChallengeResponse extends GetAccessTokenBaseResponse {
    /**
     * Computed once at class load and mixed into hashCode, so this subtype and a sibling that
     * mixes in its own class-name hash tend to hash apart even when their shared fields match.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetAccessTokenChallengeResponse");
    private String encryptedSession;
    private List<PostureAssessmentChallenge> postureChallenges;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetAccessTokenBaseResponse other) {
        // A null argument returns -1, so this object sorts before null. The same reference is
        // equal. A base-typed object of any other subtype returns 1, so it sorts before this one.
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        if (!(other instanceof GetAccessTokenChallengeResponse)) {
            return 1;
        }

        GetAccessTokenChallengeResponse otherObject = (GetAccessTokenChallengeResponse)other;

        // ---- BEGIN SORT ORDER RULES ----

        List<PostureAssessmentChallenge> lhsList = getPostureChallenges();
        List<PostureAssessmentChallenge> rhsList = otherObject.getPostureChallenges();

        // The reference test skips the block when both lists are the same object or both null.
        // Otherwise a null list sorts first.
        if (lhsList != rhsList) {
            if (lhsList == null) {
                return -1;
            } else if (rhsList == null) {
                return  1;
            } else {
                //noinspection unchecked
                if (lhsList instanceof java.lang.Comparable) {
                    //noinspection rawtypes,unchecked
                    final int compare = ((java.lang.Comparable)lhsList).compareTo(rhsList);
                    if (compare != 0) {
                        return compare;
                    }
                } else {
                    // Lists that are not comparable are ordered by hash code
                    if (!lhsList.equals(rhsList)) {
                        // When two unequal lists have the same hash, for example both 31, neither
                        // branch returns. The order is then decided by the encrypted session and,
                        // after that, by the base class.
                        int lhsHash = lhsList.hashCode();
                        int rhsHash = rhsList.hashCode();
                        if (lhsHash < rhsHash) {
                            return -1;
                        } else if (lhsHash > rhsHash) {
                            return 1;
                        }
                    }
                }
            }
        }

        String lhsEncryptedSession = getEncryptedSession();
        String rhsEncryptedSession = otherObject.getEncryptedSession();

        // Non-null strings are ordered by String.compareTo. A null session sorts before any
        // non-null one. Only a tie on both fields reaches the base class comparison.
        if (lhsEncryptedSession != rhsEncryptedSession) {
            if (lhsEncryptedSession == null) {
                return -1;
            } else if (rhsEncryptedSession == null) {
                return  1;
            } else {
                //noinspection unchecked
                final int compare = ((java.lang.Comparable)lhsEncryptedSession).compareTo(rhsEncryptedSession);
                if (compare != 0) {
                    return compare;
                }
            }
        }
        // ---- END SORT ORDER RULES ----
        return super.compareTo(other);
    }

    public static GetAccessTokenChallengeResponse.Builder builder() {
        return new GetAccessTokenChallengeResponse.Builder();
    }

    /**
     * Returns true for the same reference or for two nulls. Otherwise it calls lhs.equals, so
     * (null, "x") is false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode folds the values in order with multiplier 31, and a null adds 0. Swapping
     * two arguments usually changes the result.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof test also rejects null. The base fields are checked first, then the list
        // by its own equals, then the session string.
        if (!(other instanceof GetAccessTokenChallengeResponse)) {
            return false;
        }

        GetAccessTokenChallengeResponse otherObject = (GetAccessTokenChallengeResponse)other;

        return super.equals(other) &&
            internalEqualityCheck(getPostureChallenges(), otherObject.getPostureChallenges()) &&
            internalEqualityCheck(getEncryptedSession(), otherObject.getEncryptedSession());
    }

    public String getEncryptedSession() {
        return encryptedSession;
    }

    public List<PostureAssessmentChallenge> getPostureChallenges() {
        return postureChallenges;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so two equal objects always give the same hash.
        return internalHashCodeCompute(
                super.hashCode(),
                classNameHashCode,
                getPostureChallenges(),
                getEncryptedSession());
    }

    public void setEncryptedSession(String encryptedSession) {
        this.encryptedSession = encryptedSession;
    }

    public void setPostureChallenges(List<PostureAssessmentChallenge> postureChallenges) {
        this.postureChallenges = postureChallenges;
    }

    /**
     * Each with-method stores the given reference without copying it and returns this for
     * chaining. Every build makes a new object, but objects from the same builder share the list
     * instance.
     */
    public static class Builder extends GetAccessTokenBaseResponse.Builder {
        protected String encryptedSession;
        protected List<PostureAssessmentChallenge> postureChallenges;

        @java.lang.Override
        public GetAccessTokenChallengeResponse build() {
            GetAccessTokenChallengeResponse theObject = new GetAccessTokenChallengeResponse();
            populate(theObject);
            return theObject;
        }

        public void populate(GetAccessTokenChallengeResponse theObject) {
            // The base fields are set first, then the two local fields, so a builder subclass can
            // reuse this on its own instance.
            super.populate(theObject);
            theObject.setPostureChallenges(postureChallenges);
            theObject.setEncryptedSession(encryptedSession);
        }

        public GetAccessTokenChallengeResponse.Builder withEncryptedSession(String encryptedSession) {
            this.encryptedSession = encryptedSession;
            return this;
        }

        public GetAccessTokenChallengeResponse.Builder withPostureChallenges(List<PostureAssessmentChallenge> postureChallenges) {
            this.postureChallenges = postureChallenges;
            return this;
        }
    }
}
