/*
 * Converts an HTTP response payload into the operation's output bean. When the output structure
 * declares a status member, the stored HTTP status code is copied into it. The caller must call
 * setStatusCode before transmute for the status to be set; otherwise the bean is returned without
 * it and a debug message is logged. Inputs that are already BeanValues are returned untouched.
 */
package com.amazon.coral.client.http;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.HttpTraitsIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.service.http.HttpPayloadBeanTransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HttpResponseTransmutingProxy extends HttpPayloadBeanTransmutingProxy {
    private static final Logger log = LogManager.getLogger(HttpResponseTransmutingProxy.class);
    private Integer status;

    public HttpResponseTransmutingProxy(HttpTraitsIndex index, TransmutingProxy delegate) {
        super(index, delegate);
    }

    private void contributeStatus(Object parameters, HttpTraitsIndex.StructureInfo structInfo) {
        if (parameters != null) {
            if (status == null) {
                log.debug("Status not set on response");
                return;
            }

            // Only structures with a status member receive the code; other beans are left
            // unchanged.
            if (structInfo.getStatusMember() != null) {
                structInfo.getStatusMember().getSetter().invoke(parameters, status);
            }
        }
    }

    public void setStatusCode(Integer status) {
        this.status = status;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <X extends Value, Y extends Value> X transmute(Metrics metrics, ServiceModel service, OperationModel op, Model model, Y in) throws SerializationException {
        // Already-converted input skips both the superclass conversion and the status injection.
        if (in instanceof BeanValue) {
            return (X) in;
        }
        log.debug("Using model " + model);

        BeanValue<?> result = (BeanValue<?>) super.transmute(metrics, service, op, model, in);

        Object parameters = result.getObject();
        if (parameters != null) {
            HttpTraitsIndex.StructureInfo structInfo = this.index.getStructure(model);
            contributeStatus(parameters, structInfo);
        }

        return (X) result;
    }
}
