/*
 * Declares one conversion step that turns a client call's value, using the service, operation and
 * shape models, into a Result holding the converted value, its model and a flag.
 */
package com.amazon.coral.client;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.value.Value;

/**
 * An object that converts client call arguments to service call arguments.
 */
public interface ClientTransmutingProxy {

    /**
     * The varargs extras may be empty; each implementation decides what they carry.
     */
    Result transmute(
            ServiceModel serviceModel, OperationModel operationModel, Model shape,
            Value value, Object... extras);

    class Result {

        public final Value value;
        public final Model model;
        public final boolean exception;
        public Result(Model model, Value value, boolean exception) {
            this.model = model;
            this.value = value;
            this.exception = exception;
        }
    }

}
