/*
 * Converts an operation's output Value into a bean value, using an RpcToObjectTransmuter that is
 * created once per instance from the model index.
 */
package com.amazon.coral.service;

import com.amazon.coral.json.value.AssemblyQualifiedValue;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.transmute.json.RpcToObjectTransmuter;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;
import com.amazon.coral.value.bean.BeanValueAdapter;

public class RpcBeanTransmutingProxy extends AbstractTransmutingProxy {

  private static final BeanValue EMPTY_VALUE = new BeanValue(null);

  private final Transmuter transmuter;

  public RpcBeanTransmutingProxy(ModelIndex modelIndex) {
    if (modelIndex == null) {
      throw new IllegalArgumentException();
    }

    this.transmuter = new RpcToObjectTransmuter(modelIndex);
  }

  @Override
  public Value doTransmute(final ServiceModel serviceModel, final OperationModel operationModel,
      final Model outputModel, final Value value) throws SerializationException {
    // With a null output model the transmuter is skipped and the shared empty BeanValue is
    // returned.
    if (outputModel == null) {
      return EMPTY_VALUE;
    }

    // Each call gets its own adapter, set up from the operation model, which receives the result
    // of transmuting the AssemblyQualifiedValue-wrapped input; that adapter's value is returned.
    BeanValueAdapter beanValueAdapter = BeanValueAdapterHelper.adapterWithOptions(operationModel);
    transmuter.transmute(outputModel,
        new AssemblyQualifiedValue(value), beanValueAdapter);
    return beanValueAdapter.getValue();
  }
}
