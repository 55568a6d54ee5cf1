/*
 * Exposes an untyped response as a Value whose reads are restored through a JSON assembly mapper
 * for one named service. The constructor converts the input eagerly, once, and wraps the result.
 * Visiting and path lookups then go to that wrapped value, and the original untyped input stays
 * available through getInputUntyped.
 */
package com.amazon.ditto.read;

import com.amazon.coral.json.util.JsonAssemblyMapper;
import com.amazon.coral.json.value.AssemblyRestoredValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.ditto.CoralConfig;
import com.amazon.ditto.Untyped;
import com.amazon.ditto.feature.FeatureConfig;

public class AwsJsonV11ResponseDittoValue implements DittoValue {
    private final Value value;
    private final Untyped untyped;

    public AwsJsonV11ResponseDittoValue(
            final Untyped untyped,
            final FeatureConfig config,
            final JsonAssemblyMapper assemblyMapper) {

        this.untyped = untyped;
        final String serviceName = config.get(CoralConfig.QUALIFIED_SERVICE_NAME);
        // The qualified service name must be present in the feature config, so construction fails
        // before any conversion work if it is missing.
        if (serviceName == null) {
            throw new IllegalStateException("Service name is missing");
        }
        final Value restoredInput = untyped.as(Value.class, config);
        this.value = new AssemblyRestoredValue(restoredInput, serviceName, assemblyMapper);
    }

    @Override
    public void accept(final ValueVisitor visitor) throws ValueFormatException {
        value.accept(visitor);
    }

    @Override
    public Untyped getInputUntyped() {
        return untyped;
    }

    @Override
    public Value getValue(final CharSequence... path) throws ValueFormatException {
        return value.getValue(path);
    }
}
