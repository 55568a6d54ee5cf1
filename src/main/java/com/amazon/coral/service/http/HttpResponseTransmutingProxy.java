/*
 * Works out the HTTP status code for an outgoing response, then hands the bean value to the parent
 * proxy's transmute. The status starts from the operation's HTTP traits, or 200 if it has none. An
 * error model's error traits override that, and a non-null status member on the bean object
 * overrides both. The result is kept in an instance field, so getStatus reports the most recent
 * transmute call on this instance and should be read after it.
 */
package com.amazon.coral.service.http;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.HttpErrorTraits;
import com.amazon.coral.model.HttpTraits;
import com.amazon.coral.model.HttpTraitsIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

public class HttpResponseTransmutingProxy extends HttpBeanPayloadTransmutingProxy {
    private static final int DEFAULT_HTTP_SUCCESS_CODE = 200;
    private int status;
    /**
     * Holds the inverse of serializeNullValues; the three-argument constructor passes true, so by
     * default nulls are serialized and this is false.
     */
    private final boolean skipNull;

    public HttpResponseTransmutingProxy(HttpTraitsIndex httpTraitsIndex,
                                        HttpHeaders httpHeaders,
                                        TransmutingProxy delegate) {
        this(httpTraitsIndex, httpHeaders, delegate, true);
    }

    public HttpResponseTransmutingProxy(HttpTraitsIndex httpTraitsIndex,
                                        HttpHeaders httpHeaders,
                                        TransmutingProxy delegate,
                                        boolean serializeNullValues) {
        super(httpTraitsIndex, httpHeaders, delegate, false);
        this.skipNull = !serializeNullValues;
    }

    private void retrieveStatus(Object object, HttpTraitsIndex.StructureInfo structureInfo) {
        if (structureInfo.getStatusMember() != null) {
            // The status member's getter is invoked reflectively with no arguments and cast to
            // Integer. A null result leaves the default status from setDefaultStatus in place.
            Integer memberStatus = (Integer) structureInfo.getStatusMember().getGetter().invoke(object, new Object[0]);
            if (memberStatus != null) {
                status = memberStatus;
            }
        }
    }

    /**
     * Precedence is error trait code, then operation trait code, then 200. For example, an
     * operation whose trait says 201 and an error model whose error trait says 404 yields 404;
     * with no traits at all it yields 200.
     */
    private void setDefaultStatus(OperationModel operationModel, Model errorModel) {
        HttpTraits httpTraits = operationModel.getTraits(HttpTraits.class);
        if (httpTraits != null) {
            status = httpTraits.getHttpResponseCode();
        } else {
            status = DEFAULT_HTTP_SUCCESS_CODE;
        }
        if (errorModel != null) {
            HttpErrorTraits httpErrorTraits = errorModel.getTraits(HttpErrorTraits.class);
            if (httpErrorTraits != null) {
                status = httpErrorTraits.getHttpResponseCode();
            }
        }
    }

    public int getStatus() {
        return status;
    }

    @Override
    public <X extends Value, Y extends Value> X transmute(Metrics metrics, ServiceModel serviceModel, OperationModel operationModel, Model model, Y input) throws SerializationException {
        // The default must be set first so that retrieveStatus can overwrite it.
        setDefaultStatus(operationModel, model);
        BeanValue beanValue = (BeanValue) input;
        // Set before super.transmute so the null-skipping choice applies during serialization.
        beanValue.setSkipNull(skipNull);
        Object object = beanValue.getObject();
        if (object != null) {
            // The same model argument is used above as the error model and here as the structure
            // whose status member is read. With a null bean object the status stays at its
            // default.
            HttpTraitsIndex.StructureInfo structureInfo = getStructure(model);
            retrieveStatus(object, structureInfo);
        }
        return super.transmute(metrics, serviceModel, operationModel, model, beanValue);
    }
}
