/*
 * A mutable holder for an allow-status string and a validity number. Callers fill it through the
 * setters or through the nested Builder, whose build creates an empty instance and copies both
 * builder fields into it with populate. equals and hashCode use exactly these two fields, and
 * hashCode also mixes in a per-class constant, so instances with equal fields hash alike.
 * compareTo orders by allowStatus first and validity second, and a null field sorts before a
 * non-null one.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class LongLivedTokenRuleType implements java.lang.Comparable<LongLivedTokenRuleType> {

    /**
     * Computed once when the class loads, as Arrays.hashCode of a one-element array, which is 31
     * plus the hash of the qualified class name string; hashCode feeds it in as its first element.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.LongLivedTokenRuleType");
    private String allowStatus;
    private Long validity;
    
    /**
     * <p>Default constructor for LongLivedTokenRuleType object.</p>
     */
    public LongLivedTokenRuleType() {
    }


    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-tolerant equality: two nulls are equal, a null and a non-null never are, and
        // otherwise the left value's equals decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }
       
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }
    
    @Override
    @Deprecated
    public int compareTo(@Deprecated LongLivedTokenRuleType other) {
        int diff;
        // A null argument yields -1 instead of a NullPointerException, so this instance sorts
        // before null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Comparable<String> lhsAllowStatus = this.getAllowStatus();
        String rhsAllowStatus = other.getAllowStatus();
        // The reference check is only a shortcut: two distinct but equal strings still reach
        // compareTo, get 0 and fall through to validity. A null on one side ranks that side lower.
        if (lhsAllowStatus != rhsAllowStatus) {
            if (lhsAllowStatus == null) {
                return -1;
            } else if (rhsAllowStatus == null) {
                return 1;
            } else {
                // String.compareTo returns a character or length difference, not just -1/0/1; for
                // example "ab" against "abcd" gives -2.
                diff = lhsAllowStatus.compareTo(rhsAllowStatus);
                if (diff != 0) {
                    return diff;
                }
            }
        }
        Comparable<Long> lhsValidity = this.getValidity();
        Long rhsValidity = other.getValidity();
        // Same pattern for validity. Long.compareTo yields -1, 0 or 1, so 5 against 7 gives -1.
        if (lhsValidity != rhsValidity) {
            if (lhsValidity == null) {
                return -1;
            } else if (rhsValidity == null) {
                return 1;
            } else {
                diff = lhsValidity.compareTo(rhsValidity);
                if (diff != 0) {
                    return diff;
                }
            }
        }
        return 0;
    }
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        protected String allowStatus;
        protected Long validity;
          
        /**
         * Each call makes a fresh instance, so one Builder can produce several objects, and later
         * with* calls leave already built ones unchanged.
         */
        public LongLivedTokenRuleType build() {
            LongLivedTokenRuleType model = new LongLivedTokenRuleType();
            this.populate(model);
            return model;
        }
            
        /**
         * Overwrites both properties of an existing model, setting null for any builder field that
         * was never given a value.
         */
        public void populate(LongLivedTokenRuleType model) {
            model.setAllowStatus(this.allowStatus);
            model.setValidity(this.validity);
        }
            
        public Builder withAllowStatus(String value) {
            this.allowStatus = value;
            return this;
        }
              
        public Builder withValidity(Long value) {
            this.validity = value;
            return this;
        }
          
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LongLivedTokenRuleType)) {
             return false;
        } else {
             LongLivedTokenRuleType that = (LongLivedTokenRuleType) other;
             return internalEqualityCheck(this.getAllowStatus(), that.getAllowStatus()) &&
             internalEqualityCheck(this.getValidity(), that.getValidity());
        }
    }
    /**
     *  Gets the value of the allowStatus property.
     * 
     */
    public String getAllowStatus() {
        return allowStatus;
    }

    /**
     *  Gets the value of the validity property.
     * 
     */
    public Long getValidity() {
        return validity;
    }

    @Override
    public int hashCode() {
        // With both fields null the result is 961 times (31 + classNameHashCode), wrapping on int
        // overflow. A non-null allowStatus adds 31 times its hash, and a non-null validity adds
        // its own hash.
        return internalHashCodeCompute(classNameHashCode, this.getAllowStatus(), this.getValidity());
    }

    /**
     *  Sets the value of the allowStatus property.
     * 
     */
    public void setAllowStatus(String value) {
        this.allowStatus = value;
    }

    /**
     *  Sets the value of the validity property.
     * 
     */
    public void setValidity(Long value) {
        this.validity = value;
    }

}
