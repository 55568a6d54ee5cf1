package com.amazon.coral.service;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.NullValue;
import com.amazon.coral.value.Value;

import javax.measure.unit.SI;

public abstract class AbstractTransmutingProxy implements TransmutingProxy {
    /**
     * One shared NullValue is returned by every call to emptyValue.
     */
    private static final Value EMPTY_VALUE = new NullValue();

    /**
     * Transmute the specified value.
     *
     * @param serviceModel   the model to delegate to
     * @param operationModel the operation to delegate to
     * @param model          the model of the input structure
     * @param value          the input value
     *
     * @return the transmuted value
     *
     * @throws SerializationException if a problem occurs
     */
    public abstract Value doTransmute(
        ServiceModel serviceModel,
        OperationModel operationModel,
        Model model,
        Value value)
        throws SerializationException;

    /**
     * Get an empty value.
     *
     * @return a value that has no data
     */
    public Value emptyValue() {
        return EMPTY_VALUE;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
    public <X extends Value, Y extends Value> X transmute(
        final Metrics metrics,
        final ServiceModel serviceInterfaceModel,
        final OperationModel operationModel,
        final Model model,
        final Y value)
        throws SerializationException {
        // Timing is recorded in the finally block, so failed transmutes are also reported under
        // TransmuterTime, in nanoseconds.
        final long start = System.nanoTime();
        final X result;
        try {
            // An unchecked cast: if X does not match, the ClassCastException surfaces at the
            // caller's assignment, not here.
            result = (X) doTransmute(
                serviceInterfaceModel,
                operationModel,
                model,
                value);
        } finally {
            final long end = System.nanoTime();
            final long duration = end - start;
            metrics.addTime(
                "TransmuterTime",
                duration,
                SI.NANO(SI.SECOND));
        }
        return result;
    }

}
