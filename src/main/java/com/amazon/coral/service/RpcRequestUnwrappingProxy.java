/*
 * Strips the request envelope before conversion: the incoming value is wrapped in an
 * RpcRequestUnwrapper so the delegate sees only the contents of "Input".
 */
package com.amazon.coral.service;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;

class RpcRequestUnwrappingProxy implements TransmutingProxy {

  private final TransmutingProxy delegate;

  public RpcRequestUnwrappingProxy(final TransmutingProxy delegate) {
    if (delegate == null) {
      throw new IllegalArgumentException();
    }

    this.delegate = delegate;
  }

  @Override
  public <X extends Value, Y extends Value> X transmute(final Metrics metrics, final ServiceModel serviceModel,
        final OperationModel operationModel, final Model inputModel, final Y y) throws SerializationException {
    // RpcRequestUnwrapper rejects a null value with IllegalArgumentException, so a null y fails
    // here before the delegate runs.
    return delegate.transmute(metrics, serviceModel, operationModel, inputModel, new RpcRequestUnwrapper(y));
  }
}
