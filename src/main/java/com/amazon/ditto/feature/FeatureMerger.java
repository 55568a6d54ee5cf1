package com.amazon.ditto.feature;

import java.util.Objects;

/**
 * Provides helper functions to merge feature config
 */
public class FeatureMerger {
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static FeatureConfig doMerge(FeatureConfig left, FeatureConfig right) {
        // Starts from left so right's values replace left's; features absent from right keep
        // left's values.
        FeatureConfig.Builder builder = left.builder();

        for (Feature feature : right.getFeatures()) {
            builder.withFeature(feature, right.get(feature));
        }

        return builder.build();
    }

    /**
     * Replacing or adding custom feature values (from config `left`) with/to customized
     * values from config `right`. The returned config is not required to copy anything
     * from the two config given, it can and may reuse instance from one of the config.
     *
     * @return one of the given config if one is a super set of the other; or a new instance when
     *         the result config instance contains features and custom values from both configs
     */
    public static FeatureConfig merge(FeatureConfig left, FeatureConfig right) {
        boolean differentFromRight = false;

        if (right != null && right != left) {
            for (Feature<?> feature : right.getFeatures()) {
                Object leftValue = left != null ? left.get(feature) : null;
                // Only features set in right are checked, so a non-overridable feature set only in
                // left never throws.
                if (!feature.isOverridable() && !Objects.equals(right.get(feature), leftValue)) {
                    throw new IllegalArgumentException("Feature " + feature.toString() + " is not overridable");
                }
                if (!Objects.equals(right.get(feature), leftValue)) {
                    differentFromRight = true;
                }
            }
        }

        // Every value in right already matches left, so left is returned, including when right is
        // null or the same instance.
        if (!differentFromRight) {
            return left;  // No difference, no need to create new instance
        } else if (left == null) {
            return right;  // right is not null when differentFromRight is true
        } else {
            // If every feature of left has the same value in right, right covers left and is
            // returned as is; otherwise a merged copy is built.
            for (Feature<?> feature : left.getFeatures()) {
                if (!Objects.equals(left.get(feature), right.get(feature))) {
                    return doMerge(left, right);
                }
            }
        }

        return right;
    }
}
