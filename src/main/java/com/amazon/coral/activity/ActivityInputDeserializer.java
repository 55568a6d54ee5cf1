/*
 * Turns a raw request value into the BeanValue for the operation named on the job. The service and
 * operation models come from job attributes and the TransmutingProxy comes from the request; all
 * three are required. The lossless flag and the input map entry limit become
 * TransmutingProxyOptions. Those options ride along on a delegating operation model, so the proxy
 * sees them without any change to its call signature. Model-id, serialization and URL-encoding
 * failures all surface as the transmute SerializationException.
 */
package com.amazon.coral.activity;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.JobAwareTransmutingProxy;
import com.amazon.coral.service.LosslessConfigHandler;
import com.amazon.coral.service.ServiceConstant;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.service.TransmutingProxyDelegateOperationModel;
import com.amazon.coral.service.TransmutingProxyOptions;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.util.UrlEncoderException;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

public class ActivityInputDeserializer {
  /**
   * Deserializes the request for an activity operation request
   *
   * @throws IllegalArgumentException if Job is null
   */
  public BeanValue deserialize(Job job, Value value) {

    if (job == null) {
      throw new IllegalArgumentException("job cannot be null");
    }

    // extract the service and operation models out of job
    ServiceModel serviceModel = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
    OperationModel operationModel = job.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);
    // Both models are required; this throw carries no message, unlike the other argument checks.
    if(serviceModel == null || operationModel == null) {
      // throw invalid configuration exception
      throw new IllegalArgumentException();
    }

    // extract the TransmutingProxy from the Request
    TransmutingProxy proxy = job.getRequest().getAttribute(TransmutingProxy.INSTANCE);

    if (proxy == null) {
      throw new IllegalArgumentException("Request missing Constant TransmutingProxy.INSTANCE");
    }

    // The input model may be null here; the empty-object check further down only fires when it is
    // not.
    Model inputModel = job.getModelIndex().getModel(operationModel.getInput());

    // Check if lossless config is set or not. If so, use it.
    Boolean useLossless = job.getAttribute(LosslessConfigHandler.LOSSLESS_CONFIG);
    if (useLossless == null) {
      useLossless = false;
    }

    // Check if max input map entries is set or not. If so, use it; otherwise -1.
    Integer maxInputMapEntries = job.getAttribute(ServiceConstant.MAX_INPUT_MAP_ENTRIES);
    // -1 stands in whenever the attribute is absent, so the options always receive an int.
    if (maxInputMapEntries == null) {
      maxInputMapEntries = -1;
    }

    TransmutingProxyOptions options = new TransmutingProxyOptions(useLossless, maxInputMapEntries);
    TransmutingProxyDelegateOperationModel delegatingOperationModel =
        new TransmutingProxyDelegateOperationModel(operationModel, options);

    try {
      BeanValue bean;
      // A job-aware proxy also receives the job itself; any other proxy gets only the metrics.
      if (proxy instanceof JobAwareTransmutingProxy) {
        bean = (BeanValue) ((JobAwareTransmutingProxy) proxy).transmute(job,
               job.getMetrics(), serviceModel, delegatingOperationModel, inputModel, value);
      } else {
        bean = (BeanValue) proxy.transmute(job.getMetrics(), serviceModel,
               delegatingOperationModel, inputModel, value);
      }

      // A null bean is passed back as is. A bean whose object is null is rejected only when the
      // operation declares an input model.
      if (bean == null) {
        return bean;
      } else if (bean.getObject() == null && inputModel != null) {
        throw new SerializationException("Request payload does not contain the input model");
      }

      return bean;
    } catch (Model.InvalidModelIdException e) {
      throw new SerializationException("Request payload contained an invalid model id", e);
    } catch (com.amazon.coral.serialize.SerializationException e) {
      throw new SerializationException("An error occurred while deserializing the request payload", e);
    } catch (UrlEncoderException e) {
      throw new SerializationException("An error occurred while deserializing the request", e);
    }
  }
}
