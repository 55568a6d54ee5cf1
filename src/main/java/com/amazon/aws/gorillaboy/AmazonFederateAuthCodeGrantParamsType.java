package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class AmazonFederateAuthCodeGrantParamsType implements Comparable<AmazonFederateAuthCodeGrantParamsType> {
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.AmazonFederateAuthCodeGrantParamsType");

    private String redirectUri;

    private String clientId;

    /**
     * Orders by redirectUri, then clientId. A null field sorts before a non-null one, and a null
     * argument sorts after this object.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated AmazonFederateAuthCodeGrantParamsType obj) {
        if (obj == null) {
            return -1;
        }

        if (obj == this) {
            return 0;
        }

        {
            Object lhsValue = this.getRedirectUri();
            Object rhsValue = obj.getRedirectUri();

            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }

                // String.compareTo compares UTF-16 code units, so case matters: "B" (66) sorts
                // before "a" (97). A prefix sorts before any longer string that starts with it.
                int comparison = ((String) lhsValue).compareTo(((String) rhsValue));

                if (comparison != 0) {
                    return comparison;

                }
            }
        }

        {
            Object lhsValue = this.getClientId();
            Object rhsValue = obj.getClientId();

            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }

                int comparison = ((String) lhsValue).compareTo(((String) rhsValue));

                if (comparison != 0) {
                    return comparison;

                }
            }
        }

        return 0;
    }

    /*
     * Property Setter
     */

    /**
     * <p>
     * Internal Use. Do not use directly.
     * </p>
     * 
     * @param redirectUri <p>
     *            Internal Use. Do not use directly.
     *            </p>
     */
    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    /*
     * Property Getter
     */

    /**
     * <p>
     * Internal Use. Do not use directly.
     * </p>
     * 
     * @return <p>
     *         Internal Use. Do not use directly.
     *         </p>
     */
    public String getRedirectUri() {
        return redirectUri;
    }

    /*
     * Property Setter
     */

    /**
     * <p>
     * Internal Use. Do not use directly.
     * </p>
     * 
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /*
     * Property Getter
     */

    /**
     * <p>
     * Internal Use. Do not use directly.
     * </p>
     * 
     * @return
     */
    public String getClientId() {
        return clientId;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs instanceof AmazonFederateAuthCodeGrantParamsType == false) {
            return false;
        }

        AmazonFederateAuthCodeGrantParamsType other = (AmazonFederateAuthCodeGrantParamsType) rhs;

        // Both fields compare with String.equals, which is case-sensitive. Two null fields count
        // as equal.
        return (true) && internalEqualityCheck(this.getRedirectUri(), other.getRedirectUri())
                && internalEqualityCheck(this.getClientId(), other.getClientId());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds h = 31 * h + element hash, starting from 1, with null counted as
        // 0. For example, seed 5, a redirectUri hash of 7 and a null clientId give 31 * (31 * (31
        // + 5) + 7) + 0 = 34813.
        return internalHashCodeCompute(AmazonFederateAuthCodeGrantParamsType.classNameHashCode, this.getRedirectUri(),
                this.getClientId());
    }

    /*
     * Internal use only..
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    /*
     * Internal use only..
     */
    private static int internalHashCodeCompute(Object... o) {
        return Arrays.hashCode(o);
    }

    /*
     * Help for Builder
     */
    public static class Builder {
        protected String redirectUri;

        protected String clientId;

        public void populate(AmazonFederateAuthCodeGrantParamsType obj) {
            obj.setRedirectUri(this.redirectUri);

            obj.setClientId(this.clientId);

        }

        /**
         * Returns a new object per call, so one builder can produce several instances. The fields
         * are immutable Strings, so those instances do not affect each other.
         */
        public AmazonFederateAuthCodeGrantParamsType build() {
            AmazonFederateAuthCodeGrantParamsType obj = new AmazonFederateAuthCodeGrantParamsType();

            this.populate(obj);
            return obj;
        }

        /**
         * <p>
         * Internal Use. Do not use directly.
         * </p>
         * 
         * @param redirectUri <p>
         *            Internal Use. Do not use directly.
         *            </p>
         * @return Returns a reference to this Builder
         */
        public Builder withRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        /**
         * <p>
         * Internal Use. Do not use directly.
         * </p>
         * 
         * @param clientId
         * @return Returns a reference to this Builder
         */
        public Builder withClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }
    }
}
