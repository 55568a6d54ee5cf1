/*
 * Decorates another TransmutingProxy so that its result comes back inside an RpcReplyWrapper
 * carrying the configured version string.
 */
package com.amazon.coral.service;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;

class RpcReplyWrappingProxy implements TransmutingProxy {

  private final TransmutingProxy delegate;

  private final CharSequence version;

  public RpcReplyWrappingProxy(final TransmutingProxy delegate, final CharSequence version) {
    if (delegate == null) {
      throw new IllegalArgumentException();
    }
    if (version == null) {
      throw new IllegalArgumentException();
    }

    this.delegate = delegate;
    this.version = version;
  }

  @Override
  public <X extends Value, Y extends Value> X transmute(final Metrics metrics, final ServiceModel serviceModel,
      final OperationModel operationModel, final Model outputModel, final Y y) throws SerializationException {
    // The delegate runs first. hasResult follows from outputModel, so a null output model yields
    // an envelope without "Output". The cast is unchecked: the caller receives an RpcReplyWrapper
    // whatever X is.
    Value value = delegate.transmute(metrics, serviceModel, operationModel, outputModel, y);
    return (X) new RpcReplyWrapper(value, outputModel != null, version);
  }
}
