package com.amazon.coral.service.json;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.ExceptionTraits;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.transmute.PolymorphismHelper;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.NullValue;
import com.amazon.coral.value.Value;

/**
 * A <code>TransmutingProxy</code> implementation that wraps modeled exception types in an
 * unmodeled type. Does nothing to non-exception types.
 */
public class ExceptionTypingBeanJsonTransmutingProxy implements TransmutingProxy {

    private final TransmutingProxy delegate;
    
    private static final StructureModel DEFAULT_MODEL = JsonPolymorphismHelper.getRootStructModel();

    /**
     * Constructor.
     * @param delegate the transmuting proxy to delegate to.
     */
    public ExceptionTypingBeanJsonTransmutingProxy(TransmutingProxy delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException();
        }
        this.delegate = delegate;
    }

    /**
     * Delegates with the root structure model in place of exception models.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <X extends Value, Y extends Value> X transmute(Metrics metrics,
                                                          ServiceModel service,
                                                          OperationModel operation,
                                                          Model model,
                                                          Y value) throws SerializationException {
        if (model == null) {
            return (X) new NullValue();
        }

        // Treat exception-like as polymorphic but everything else like not
        Model modelToUse
                = model.getTraits(ExceptionTraits.class) != null ? DEFAULT_MODEL : model;

        return delegate.transmute(metrics, service, operation, modelToUse, value);
    }
    
    /**
     * Utilities for polymorphic transmuters.
     */
    public static class JsonPolymorphismHelper extends PolymorphismHelper {

        private JsonPolymorphismHelper() {}
        
        public static StructureModel getRootStructModel() {
            return PolymorphismHelper.ROOT_STRUCT_MODEL;
        }
    }
}
