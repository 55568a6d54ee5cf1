package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Map;

public class AdminFeatureType implements Comparable<AdminFeatureType> {
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.AdminFeatureType");

    /**
     * Whether or not the feature is enabled.
     */
    private boolean enabled;

    private Map<String, String> configMap;

    /**
     * <p>
     * Supported Features.
     * </p>
     */
    private String featureId;

    /**
     * Orders by enabled, then configMap, then featureId, and the first differing field decides. A
     * disabled feature sorts before an enabled one, a null field before a non-null one, and a null
     * argument after this object.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated AdminFeatureType obj) {
        if (obj == null) {
            return -1;
        }

        if (obj == this) {
            return 0;
        }

        {
            // Autoboxing goes through Boolean.valueOf, which returns the shared Boolean.TRUE or
            // Boolean.FALSE, so the identity checks below hold. When the two differ, exactly one
            // of them is FALSE.
            Object lhsValue = this.isEnabled();
            Object rhsValue = obj.isEnabled();

            if (lhsValue != rhsValue) {
                if (lhsValue == Boolean.FALSE) {
                    return -1;
                } else if (rhsValue == Boolean.FALSE) {
                    return 1;
                }
            }
        }

        {
            Object lhsValue = this.getConfigMap();
            Object rhsValue = obj.getConfigMap();

            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }

                // Maps that are not Comparable are ordered by hashCode. Unequal maps with equal
                // hash codes count as a tie, and featureId decides.
                if (lhsValue instanceof Comparable) {
                    int comparison = ((Comparable) lhsValue).compareTo(obj.getConfigMap());
                    if (comparison != 0) {
                        return comparison;

                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    // Hashcode Tiebreak
                    int lhsHashCode = lhsValue.hashCode();
                    int rhsHashCode = rhsValue.hashCode();
                    if (lhsHashCode < rhsHashCode) {
                        return -1;

                    } else if (lhsHashCode > rhsHashCode) {
                        return 1;

                    }
                }
            }
        }

        {
            Object lhsValue = this.getFeatureId();
            Object rhsValue = obj.getFeatureId();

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
     * Whether or not the feature is enabled.
     * 
     * @param enabled Whether or not the feature is enabled.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /*
     * Property Getter
     */

    /**
     * Whether or not the feature is enabled.
     * 
     * @return Whether or not the feature is enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /*
     * Property Setter
     */

    /**
     * Internal Use. Do not use directly.
     * 
     */
    public void setConfigMap(Map<String, String> configMap) {
        // The map is stored as given. Changes made through it later alter equals, hashCode and
        // ordering.
        this.configMap = configMap;
    }

    /*
     * Property Getter
     */

    /**
     * Internal Use. Do not use directly.
     * 
     * @return
     */
    public Map<String, String> getConfigMap() {
        return configMap;
    }

    /*
     * Property Setter
     */

    /**
     * <p>
     * Supported Features.
     * </p>
     * 
     * @param featureId
     */
    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    /*
     * Property Getter
     */

    /**
     * <p>
     * Supported Features.
     * </p>
     * 
     * @return
     */
    public String getFeatureId() {
        return featureId;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs instanceof AdminFeatureType == false) {
            return false;
        }

        AdminFeatureType other = (AdminFeatureType) rhs;

        // enabled is boxed, and Boolean.equals compares values. Maps are equal when they hold the
        // same key-value pairs, regardless of iteration order.
        return (true) && internalEqualityCheck(this.isEnabled(), other.isEnabled())
                && internalEqualityCheck(this.getConfigMap(), other.getConfigMap())
                && internalEqualityCheck(this.getFeatureId(), other.getFeatureId());
    }

    @Override
    public int hashCode() {
        // Boolean hashes as 1231 for true and 1237 for false, so enabled alone changes the result.
        // Map.hashCode is the sum of its entry hashes and does not depend on iteration order.
        return internalHashCodeCompute(AdminFeatureType.classNameHashCode, this.isEnabled(), this.getConfigMap(), this
                .getFeatureId());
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
        /**
         * Defaults to false, so a feature built without withEnabled is disabled.
         */
        protected boolean enabled;

        protected Map<String, String> configMap;

        protected String featureId;

        public void populate(AdminFeatureType obj) {
            obj.setEnabled(this.enabled);

            obj.setConfigMap(this.configMap);

            obj.setFeatureId(this.featureId);

        }

        public AdminFeatureType build() {
            AdminFeatureType obj = new AdminFeatureType();

            this.populate(obj);
            return obj;
        }

        /**
         * Whether or not the feature is enabled.
         * 
         * @param enabled Whether or not the feature is enabled.
         * @return Returns a reference to this Builder
         */
        public Builder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Internal Use. Do not use directly.
         * 
         * @param configMap
         * @return Returns a reference to this Builder
         */
        public Builder withConfigMap(Map<String, String> configMap) {
            this.configMap = configMap;
            return this;
        }

        /**
         * <p>
         * Supported Features.
         * </p>
         * 
         * @param featureId
         * @return Returns a reference to this Builder
         */
        public Builder withFeatureId(String featureId) {
            this.featureId = featureId;
            return this;
        }
    }
}
