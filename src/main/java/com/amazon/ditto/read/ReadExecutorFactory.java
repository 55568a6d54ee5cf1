/*
 * Creates a read executor bound to one intern table snapshot and one feature config.
 */
package com.amazon.ditto.read;

import com.amazon.ditto.feature.FeatureConfig;
import com.amazon.ditto.intern.LocalTableSnapshot;

public interface ReadExecutorFactory {
    ReadExecutor newExecutor(LocalTableSnapshot localTableSnapshot, FeatureConfig config);
}
