/*
 * Overrides beforeTransmute so each non-null source value is handed on wrapped in an
 * AssemblyRestoredValue scoped to the service's id. Short __type names are then turned back into
 * assembly qualified ids through the shared JsonAssemblyMapper as the value is visited.
 */
package com.amazon.coral.json.util;

import com.amazon.coral.json.value.AssemblyRestoredValue;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.DelegatingTransmutingProxy;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.value.NullValue;
import com.amazon.coral.value.Value;

/**
 * The JsonAssemblyRestoringTransmutingProxy adds assemblies back onto a Value tree
 * */
public class JsonAssemblyRestoringTransmutingProxy extends DelegatingTransmutingProxy {

    private final JsonAssemblyMapper mapper;

    public JsonAssemblyRestoringTransmutingProxy(JsonAssemblyMapper mapper, TransmutingProxy proxy) {
        super(proxy);
        this.mapper = mapper;
    }

    @Override
    public <Y extends Value> Y beforeTransmute(Metrics metrics, ServiceModel service, OperationModel operation, Model targetModel, Y sourceValue) {
        // A NullValue has no __type to rewrite and is returned unwrapped; for anything else the
        // service id sets the scope of every mapper lookup.
        return sourceValue instanceof NullValue ? sourceValue : ((Y) new AssemblyRestoredValue(sourceValue, service.getId().getId(),
                mapper));
    }

}
