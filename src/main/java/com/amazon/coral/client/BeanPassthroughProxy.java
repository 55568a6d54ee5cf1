package com.amazon.coral.client;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

/**
 * A transmuting proxy which always passes through values which are
 * backed by BeanValue.
 *
 * Values backed by non bean values will always be invoked through
 * the delegate transmuting proxy.
 */
public class BeanPassthroughProxy implements TransmutingProxy {

    /**
     * The proxy to which non bean values will be delegated.
     */
    private final TransmutingProxy delegate;

    /**
     * Create a bean passthrough proxy using the specified delegate.
     *
     * @param delegate non-null delegate
     * @throws IllegalArgumentException if the delegate was {@code null}.
     */
    public BeanPassthroughProxy(final TransmutingProxy delegate) {
        // A null delegate is rejected here, so transmute never has to check for one.
        if(delegate == null) {
            throw new IllegalArgumentException();
        }

        this.delegate = delegate;
    }

    /**
     * Transmute a value from the specified input model to the specified output
     * model.
     *
     * @param metrics the set of metrics for aspect of the current request
     * @param service the service of the current request
     * @param operation the operation of the current request
     * @param output the output model to which the input value should be
     * transmuted
     * @param input the input value to be transmuted
     * @return an Value or {@code null} which adheres to the output model
     * @throws SerializationException if any error occurs during the translation
     * of the input to the output
     */
    @Override
    @SuppressWarnings("unchecked")
    public <X extends Value, Y extends Value> X transmute(Metrics metrics,
            ServiceModel service,
            OperationModel operation,
            Model output,
            Y input)
            throws SerializationException {

        /*
         * Short circuit any value which is actually a bean value.
         * All other values require delegation.
         */
        if(input instanceof BeanValue) {
            // The output model is not consulted. A bean passes through unchanged, and the
            // unchecked cast assumes the caller's X accepts a BeanValue.
            return (X) input;
        } else {

            // Every non-bean input, including null, goes to the delegate with all arguments
            // unchanged, and any SerializationException propagates.
            return delegate.transmute(
                    metrics,
                    service,
                    operation,
                    output,
                    input);
         }

    }
}
