/*
 * Overrides afterTransmute so each non-null target value is wrapped in an AssemblyStrippedValue.
 * That wrapper drops the assembly prefix from __type names and checks each short name against the
 * shared JsonAssemblyMapper for the service scope.
 */
package com.amazon.coral.json.util;

import com.amazon.coral.json.value.AssemblyStrippedValue;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.DelegatingTransmutingProxy;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.value.NullValue;
import com.amazon.coral.value.Value;

/**
 * The JsonAssemblyStrippingTransmutingProxy strips assemblies from the type names
 * of a Value tree.
 * */
public class JsonAssemblyStrippingTransmutingProxy extends DelegatingTransmutingProxy {

    private final JsonAssemblyMapper mapper;

    public JsonAssemblyStrippingTransmutingProxy(JsonAssemblyMapper mapper, TransmutingProxy proxy) {
        super(proxy);
        this.mapper = mapper;
    }

    @Override
    public <X extends Value, Y extends Value> X afterTransmute(X targetValue, Metrics metrics, ServiceModel service,
                        OperationModel operation, Model model, Y sourceValue) {
        // With no service the scope stays null, so the mapper check falls back to global short
        // names only.
        String scopeServiceName = null;
        if (service != null) {
            scopeServiceName = service.getId().getId();
        }

        // A NullValue has no type field to rewrite and is returned unwrapped.
        return targetValue instanceof NullValue ? targetValue :((X) new AssemblyStrippedValue(targetValue, scopeServiceName,
                mapper));
    }
}
