/*
 * Turns the BeanValue an activity returned into the reply's serialized Value. It uses the service
 * and operation models from job attributes and the output model resolved from the model index.
 * Unlike the input side, the proxy is read from the reply rather than the request. A job-aware
 * proxy also receives the job.
 */
package com.amazon.coral.activity;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.InternalFailure;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.JobAwareTransmutingProxy;
import com.amazon.coral.service.ServiceConstant;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

public class ActivityOutputSerializer {

  /**
   * Serializes the output for an activity operation
   *
   * @throws IllegalArgumentException          if job is null
   */
  public Value serialize(Job job, BeanValue value) {

    if (job == null) {
      throw new IllegalArgumentException("job cannot be null");
    }

    // extract the service and operation models out of job
    ServiceModel serviceModel = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
    OperationModel operationModel = job.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);

    Model modelR = job.getModelIndex().getModel(operationModel.getOutput());

    TransmutingProxy proxy = job.getReply().getAttribute(TransmutingProxy.INSTANCE);

    try {
      Value serialized;
      // The operation model is passed unwrapped, so no lossless or map-limit options apply on
      // output.
      if (proxy instanceof JobAwareTransmutingProxy) {
        serialized = ((JobAwareTransmutingProxy) proxy).transmute(job,
                      job.getMetrics(), serviceModel, operationModel, modelR, value);
      } else {
        serialized = proxy.transmute(job.getMetrics(), serviceModel, operationModel, modelR, value);
      }

      return serialized;
    } catch (SerializationException e) {
      throw new InternalFailure("Encountered a SerializationException " +
          "during serializing a reply object", e);
    }
  }
}
