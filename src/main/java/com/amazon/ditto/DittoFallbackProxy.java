package com.amazon.ditto;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;
import com.amazon.ditto.read.DittoValue;

/**
 * Convenience class to conditionally switch in a fallback proxy. Uses a {@link FallbackPredicate} to decide if it
 * should delegate to the fallback proxy or not.
 */
public class DittoFallbackProxy implements TransmutingProxy {

    private final TransmutingProxy dittoProxy;
    private final TransmutingProxy fallbackProxy;
    private final FallbackPredicate fallbackPredicate;

    public DittoFallbackProxy(TransmutingProxy dittoProxy,
                              TransmutingProxy fallbackProxy,
                              FallbackPredicate fallbackPredicate) {
        this.dittoProxy = dittoProxy;
        this.fallbackProxy = fallbackProxy;
        this.fallbackPredicate = fallbackPredicate;
    }

    @Override
    public <X extends Value, Y extends Value> X transmute(Metrics metrics,
                                                          ServiceModel serviceModel,
                                                          OperationModel operationModel,
                                                          Model model,
                                                          Y y) throws SerializationException {
        // The predicate is asked on every call. Exactly one proxy runs, and it gets the same
        // arguments.
        return this.fallbackPredicate.shouldFallBack(serviceModel, operationModel, model, y) ?
                this.fallbackProxy.transmute(metrics, serviceModel, operationModel, model, y) :
                this.dittoProxy.transmute(metrics, serviceModel, operationModel, model, y);
    }

    /**
     * Convenience interface to make writing lambdas easier.
     */
    public interface FallbackPredicate {
        /**
         * Decides whether the fallback proxy should be used.
         *
         * @return true if the fallback proxy should be used.
         */
        boolean shouldFallBack(ServiceModel serviceModel,
                               OperationModel operationModel,
                               Model declaredModel,
                               Value value);
    }

    /**
     * Use with a "static" proxy on the client. Will fall back if the input is non-null and not exactly a
     * {@link BeanValue}.
     */
    public static class ClientRequestFallbackPredicate implements FallbackPredicate {

        @Override
        public boolean shouldFallBack(ServiceModel serviceModel,
                                      OperationModel operationModel,
                                      Model declaredModel,
                                      Value value) {
            // A null value stays with the ditto proxy.
            if (value == null) {
                return false;
            }
            // The exact class is compared, so a subclass of BeanValue also falls back. An
            // instanceof check would keep such subclasses with the ditto proxy.
            return !BeanValue.class.equals(value.getClass());
        }
    }

    /**
     * Use with a "static" proxy on the client. Never falls back.
     */
    public static class ClientReplyFallbackPredicate implements FallbackPredicate {

        @Override
        public boolean shouldFallBack(ServiceModel serviceModel, OperationModel operationModel, Model declaredModel, Value value) {
            // Client replies always go to the ditto proxy, whatever the value.
            return false;
        }
    }

    /**
     * Use with a "static" proxy on the server. Will fall back unless the input is a {@link DittoValue}.
     */
    public static class ServiceRequestFallbackPredicate implements FallbackPredicate {

        @Override
        public boolean shouldFallBack(ServiceModel serviceModel, OperationModel operationModel, Model declaredModel, Value value) {
            // Uses instanceof, so null and every non-DittoValue fall back. Subclasses of
            // DittoValue stay with the ditto proxy.
            return !(value instanceof DittoValue);
        }
    }

    /**
     * Use with a "static" proxy on the server. Will fall back if the value is non-null and not exactly a
     * {@link BeanValue}.
     */
    public static class ServiceReplyFallbackPredicate implements FallbackPredicate {

        @Override
        public boolean shouldFallBack(ServiceModel serviceModel, OperationModel operationModel, Model declaredModel, Value value) {
            if (value == null) {
                return false;
            }
            return !BeanValue.class.equals(value.getClass());
        }
    }
}
