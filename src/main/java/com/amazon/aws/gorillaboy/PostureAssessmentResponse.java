/*
 * Holds a single type string for a posture assessment response, filled through its setter or the
 * nested builder. Equality, hashing and ordering look only at that string, so responses with the
 * same type compare equal and hash alike.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class PostureAssessmentResponse implements Comparable<PostureAssessmentResponse>{

    /**
     * Hash of the class name, part of every hashCode, so a response and a challenge carrying the
     * same type need not share a hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.PostureAssessmentResponse");

    private String type;

    public PostureAssessmentResponse() {}

    public static class Builder {

        protected String type;

        public PostureAssessmentResponse build() {
            PostureAssessmentResponse result = new PostureAssessmentResponse();
            populate(result);
            return result;
        }

        /**
         * Writes the builder's type onto the target, null included when it was never set.
         */
        public void populate(PostureAssessmentResponse result) {
            result.setType(type);
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated PostureAssessmentResponse other) {
        // A null argument returns -1; otherwise a null type sorts first, and equal or identical
        // types return 0.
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
        if (!(o instanceof PostureAssessmentResponse)) {
            return false;
        }
        PostureAssessmentResponse other = ((PostureAssessmentResponse) o);
        return internalEqualityCheck(this.getType(), other.getType());
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and folds 31 times the running result plus each element's
        // hash, so a null type gives 961 + 31 * classNameHashCode.
        return internalHashCodeCompute(classNameHashCode, this.getType());
    }

    public void setType(String type) {
        this.type = type;
    }
}
