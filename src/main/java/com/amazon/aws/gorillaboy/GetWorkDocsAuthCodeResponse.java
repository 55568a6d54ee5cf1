package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Response shape holding a single auth code, which may be null.
 */
public class GetWorkDocsAuthCodeResponse implements Comparable<GetWorkDocsAuthCodeResponse> {

    /**
     * General purpose builder with an inheritance friendly instance population method.
     */
    public static class Builder {

        protected String workDocsAuthCode;

        /**
         * Each call creates a new instance, so the builder can be reused.
         */
        public GetWorkDocsAuthCodeResponse build() {
            GetWorkDocsAuthCodeResponse result_ = new GetWorkDocsAuthCodeResponse();
            populate(result_);
            return result_;
        }

        public void populate(GetWorkDocsAuthCodeResponse result_) {
            result_.setWorkDocsAuthCode(workDocsAuthCode);
        }

        public Builder withWorkDocsAuthCode(String workDocsAuthCode) {
            this.workDocsAuthCode = workDocsAuthCode;
            return this;
        }

    }

    /**
     * Comparable.compareTo, comparing in alphabetical order
     *
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated GetWorkDocsAuthCodeResponse other) {
        // A non-null response orders before null. A null auth code orders before a non-null one,
        // and non-null codes compare as strings.
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        Comparable<String> lhsWorkDocsAuthCode = getWorkDocsAuthCode();
        String rhsWorkDocsAuthCode = other.getWorkDocsAuthCode();
        if (lhsWorkDocsAuthCode != rhsWorkDocsAuthCode) {
            if (lhsWorkDocsAuthCode == null) {
                return -1;
            }

            if (rhsWorkDocsAuthCode == null) {
                return 1;
            }

            int comparison = lhsWorkDocsAuthCode.compareTo(rhsWorkDocsAuthCode);

            if (comparison != 0) {
                return comparison;
            }

        }

        return 0;
    }

    /**
     * @return
     *     a new builder to create a default shape
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * internal implementation of equality test
     * @param lhs
     *     first data value to compare
     * @param rhs
     *     second data value to compare
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || ((lhs!= null)&&lhs.equals(rhs));
    }

    /**
     * internal implementation of is hash code
     * @param multipliedWith
     *     array of values to generate hash code
     */
    private static int internalHashCodeCompute(Object... multipliedWith) {
        return Arrays.hashCode(multipliedWith);
    }

    /**
     * Compares two GetWorkDocsAuthCodeResponse
     *
     * @param other
     *     the other value
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GetWorkDocsAuthCodeResponse)) {
            return false;
        }

        GetWorkDocsAuthCodeResponse other_ = ((GetWorkDocsAuthCodeResponse) other);

        // Two responses are equal when both codes are null or both strings are equal, so equality
        // agrees with compareTo.
        return  (internalEqualityCheck(this.getWorkDocsAuthCode(), other_.getWorkDocsAuthCode()));
    }

    public String getWorkDocsAuthCode() {
        return workDocsAuthCode;
    }

    /**
     * Hash code method
     *
     */
    @Override
    public int hashCode() {
        // The class-name hash is mixed in, so another shape with an equal single field still
        // hashes differently.
        return internalHashCodeCompute(classNameHashCode, this.getWorkDocsAuthCode());
    }

    public void setWorkDocsAuthCode(String workDocsAuthCode) {
        this.workDocsAuthCode = workDocsAuthCode;
    }

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetWorkDocsAuthCodeResponse");

    private String workDocsAuthCode;
}
