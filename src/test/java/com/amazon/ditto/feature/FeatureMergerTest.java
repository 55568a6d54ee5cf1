/*
 * Checks FeatureMerger.merge. Values on the right side win and features only on the left are kept.
 * A right side that changes nothing gives back the left config itself. A feature built with false
 * as its second argument refuses a different value with IllegalArgumentException.
 */
package com.amazon.ditto.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class FeatureMergerTest {

    private static final Feature<Integer> DEPTH = new Feature<>("depth");
    private static final Feature<Boolean> LENIENT = new Feature<>("lenient");
    /**
     * The false argument marks this feature as one that merge refuses to override, as the second
     * test expects.
     */
    private static final Feature<String> FORMAT = new Feature<>("format", false);

    @Test
    public void theRightSideOverridesAndWhatItLeavesOutIsKept() {
        FeatureConfig left = new FeatureConfig.Builder().withFeature(DEPTH, 10).withFeature(LENIENT, true).build();
        FeatureConfig right = new FeatureConfig.Builder().withFeature(DEPTH, 20).build();

        FeatureConfig merged = FeatureMerger.merge(left, right);

        assertEquals(Integer.valueOf(20), merged.get(DEPTH));
        assertEquals(Boolean.TRUE, merged.get(LENIENT));
        // The right side repeats DEPTH at the same 10 the left side holds, so merge is expected to
        // return the left config itself, which the identity check confirms.
        assertSame(left, FeatureMerger.merge(left, new FeatureConfig.Builder().withFeature(DEPTH, 10).build()));
    }

    @Test
    public void aFeatureThatIsNotOverridableRefusesAnotherValue() {
        FeatureConfig left = new FeatureConfig.Builder().withFeature(FORMAT, "v1").build();
        try {
            FeatureMerger.merge(left, new FeatureConfig.Builder().withFeature(FORMAT, "v2").build());
            fail();
        } catch (IllegalArgumentException expected) {
            // The message is built from the feature's name, "format".
            assertEquals("Feature format is not overridable", expected.getMessage());
        }
    }
}
