package com.amazon.coral.service;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;

/**
 * A proxy which can transmute {@link com.amazon.coral.value.Value Values}.
 */
public interface TransmutingProxy {

    /**
     * A {@link Constant} holding the {@link TransmutingProxy} to use.
     */
    public static final Constant<TransmutingProxy> INSTANCE =
            new Constant<TransmutingProxy>(TransmutingProxy.class, "The best proxy to use");

    /**
     * Transmutes a {@link Value} from one {@link Model} to another.
     * 
     * @param m the {@link Metrics} to gather metrics in
     * @param serviceModel the {@link ServiceModel} to transmute within
     * @param operationModel the {@link OperationModel} to transmute within
     * @param targetModel the {@link Model} to transmute to
     * @param sourceValue the {@link Value} to transmute
     * @return a {@link Value} representing {@code sourceValue} in {@code targetModel}
     * @throws SerializationException when the {@code sourceValue} could not be transmuted to {@code targetModel}
     */
    public <X extends Value, Y extends Value> X transmute(Metrics m,
            ServiceModel serviceModel, 
            OperationModel operationModel,
            Model targetModel, Y sourceValue) throws SerializationException;

}
