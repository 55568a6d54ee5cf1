/*
 * Value object holding one type string, set directly or through the nested builder. equals,
 * hashCode and compareTo depend only on that string, so two challenges with the same type act as
 * the same key and sort together.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class PostureAssessmentChallenge implements Comparable<PostureAssessmentChallenge>{

    /**
     * Class-name hash mixed into hashCode so that a challenge and a response carrying the same
     * type need not hash alike.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.PostureAssessmentChallenge");

    private String type;

    public PostureAssessmentChallenge() {}

    public static class Builder {

        protected String type;

        public PostureAssessmentChallenge build() {
            PostureAssessmentChallenge result = new PostureAssessmentChallenge();
            populate(result);
            return result;
        }

        /**
         * Overwrites the target's type, with null if withType was never called.
         */
        public void populate(PostureAssessmentChallenge result) {
            result.setType(type);
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated PostureAssessmentChallenge other) {
        // A null argument returns -1. Two null types, or the same string object, tie at 0, and a
        // null type sorts before any non-null type.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            Comparable thisValue = this.getType();
            String otherValue = other.getType();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int c = thisValue.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return (lhs == rhs)||((lhs != null)&&lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PostureAssessmentChallenge)) {
            return false;
        }
        PostureAssessmentChallenge other = ((PostureAssessmentChallenge) o);
        return internalEqualityCheck(this.getType(), other.getType());
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // With a null type the result is 31 * (31 + classNameHashCode) + 0, that is 961 + 31 *
        // classNameHashCode, wrapping on int overflow.
        return internalHashCodeCompute(classNameHashCode, this.getType());
    }

    public void setType(String type) {
        this.type = type;
    }
}
