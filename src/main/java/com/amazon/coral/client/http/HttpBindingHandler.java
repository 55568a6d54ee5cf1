/*
 * Adapts a client job to an HTTP binding: before() resolves the service and operation, turns the
 * request bean into bytes through a per-job HttpRequestTransmutingProxy, and rewrites the
 * request's URI, verb, headers and content type. after() turns the raw reply back into a bean
 * through the matching per-job response proxy. claim() stores both proxies as
 * TransmutingProxy.INSTANCE attributes on the request and reply, and before() and after() cast and
 * use them, so claim() must run first. Error replies are typed from the x-amzn-ErrorType header,
 * first by exact lookup and then by matching the unqualified name against the operation's declared
 * errors, with results kept in a static cache shared by all handlers.
 */
package com.amazon.coral.client.http;

import com.amazon.coral.client.http.error.DefaultErrorStatusCodeHandlerUtil;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.amazon.coral.model.HttpTraitsIndex;
import com.amazon.coral.model.JsonTraitsIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.model.reflect.DetectedModelIndexFactory;
import com.amazon.coral.service.BeanXmlTransmutingProxy;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.ProtocolHandler;
import com.amazon.coral.service.Reply;
import com.amazon.coral.service.Request;
import com.amazon.coral.service.ServiceConstant;
import com.amazon.coral.service.ServiceHelper;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.service.UnknownOperationException;
import com.amazon.coral.service.http.BasicHttpHeaders;
import com.amazon.coral.service.http.HttpHeaders;
import com.amazon.coral.service.http.HttpXmlBeanTransmutingProxy;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HttpBindingHandler extends ProtocolHandler {
    private static final Logger log = LogManager.getLogger(HttpBindingHandler.class);

    private static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Built once when the class loads from a detected model index, and shared by every handler
     * instance and job.
     */
    private static final HttpTraitsIndex HTTP_TRAITS_INDEX = HttpTraitsIndex.getCachedIndex(new DetectedModelIndexFactory().newModelIndex());
    private static final JsonTraitsIndex JSON_TRAITS_INDEX = JsonTraitsIndex.getCachedIndex(new DetectedModelIndexFactory().newModelIndex());

    /** Cache that caches the unqualified error name/operation to the actual qualified error model. */
    private static final Cache<UnqualifiedErrorKey, UnqualifiedErrorValue> UNQUALIFIED_ERROR_CACHE = CacheBuilder.newBuilder().maximumSize(2048L).build();

    /**
     * Inner proxies that the per-job HTTP proxies built in claim() wrap.
     */
    private final TransmutingProxy requestProxy;
    private final TransmutingProxy responseProxy;
    /**
     * Always sent as the Accept value, and sent as the content type only when the request body is
     * non-empty.
     */
    private final String contentType;

    /**
     * Defaults to XML in both directions with a "text/xml" content type.
     */
    public HttpBindingHandler() {
        this(BeanXmlTransmutingProxy.newInstance(), HttpXmlBeanTransmutingProxy.newInstance(), "text/xml");
    }

    public HttpBindingHandler(final TransmutingProxy requestProxyArg, final TransmutingProxy responseProxyArg, final CharSequence contentTypeArg) {
        super("HttpBinding");

        requestProxy = Objects.requireNonNull(requestProxyArg, "requestProxy");
        responseProxy = Objects.requireNonNull(responseProxyArg, "responseProxy");
        contentType = Objects.requireNonNull(contentTypeArg, "contentType").toString();
    }

    /**
     * Resolves an error name to a model by stripping qualifiers and scanning the operation's
     * declared errors for ids with that exact name. Exactly one match yields its model from the
     * index; no match or several matches yield null. Results are cached per operation id and
     * unqualified name, including misses, so the scan runs once per key until evicted at 2048
     * entries.
     */
    private Model handleUnqualifiedErrorType(final String errorType, final OperationModel model, final ModelIndex index) {
        final String unqualifiedType = unqualify(errorType);

        final UnqualifiedErrorKey key = new UnqualifiedErrorKey(model.getId(), unqualifiedType);
        final UnqualifiedErrorValue value;
        try {
            // The loader never returns null, because a miss is stored as the shared EMPTY value.
            value = UNQUALIFIED_ERROR_CACHE.get(key, () -> {
                final HashSet<Model.Id> set = new HashSet<>();
                for (final Model.Id id : model.getErrors()) {
                    if (unqualifiedType.equals(id.getName())) {
                        set.add(id);
                    }
                }

                if (set.isEmpty()) {
                    return UnqualifiedErrorValue.empty();
                }
                // Ambiguous names are treated the same as unknown ones rather than picking one
                // arbitrarily.
                if (set.size() > 1) {
                    log.debug("More than one error type matches {}, falling back to unknown exception behavior: {}", errorType, set);
                    return UnqualifiedErrorValue.empty();
                }
                final Model.Id finalErrorId = set.iterator().next();
                return new UnqualifiedErrorValue(finalErrorId);
            });
        } catch (final ExecutionException ex) {
            return null;
        }
        final Model.Id errorId = value.value;
        if (errorId == null) {
            return null;
        }

        return index.getModel(errorId);
    }

    /**
     * Payloads are dropped for GET, HEAD and DELETE, compared without regard to case.
     */
    private static boolean shouldOmitPayload(final String verb) {
        return "GET".equalsIgnoreCase(verb) || "HEAD".equalsIgnoreCase(verb) || "DELETE".equalsIgnoreCase(verb);
    }

    /**
     * Drops everything from the first ':' onward, then everything up to and including the first
     * '#' in what remains. For example, "ns#Throttled:extra" becomes "ns#Throttled" and then
     * "Throttled". A name with neither separator is returned unchanged.
     */
    @VisibleForTesting
    public static String unqualify(final String name) {
        String result = name;
        int index = result.indexOf(":");
        if (index != -1) {
            result = result.substring(0, index);
        }

        index = result.indexOf("#");
        if (index != -1) {
            result = result.substring(index + 1);
        }

        return result;
    }

    @Override()
    public void after(final Job job) {
        // A reply that is already a bean needs no decoding.
        final Reply reply = job.getReply();
        if (reply.getValue() instanceof BeanValue) {
            // The reply already holds a bean value. Do nothing.
            return;
        }

        final ServiceModel serviceModel = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
        final OperationModel operationModel = job.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);
        // The operation's output model is the default target and is replaced only when the reply
        // names an error type.
        Model model = job.getModelIndex().getModel(operationModel.getOutput());

        final Integer statusCode = reply.getAttribute(HttpConstant.HTTP_STATUS_CODE);
        final HttpHeaders headers = reply.getAttribute(HttpConstant.HTTP_HEADERS);
        final Value value = reply.getValue();
        // This cast relies on claim() having stored an HttpResponseTransmutingProxy on the reply.
        final HttpResponseTransmutingProxy httpResponseProxy =
                (HttpResponseTransmutingProxy) reply.getAttribute(TransmutingProxy.INSTANCE);
        httpResponseProxy.setHeaders(headers);
        httpResponseProxy.setStatusCode(statusCode);

        // Exact lookup comes first, then the unqualified fallback. If both miss, a null model is
        // passed to transmute.
        final CharSequence errorType = headers.getValue("x-amzn-ErrorType");
        if (errorType != null) {
            model = JSON_TRAITS_INDEX.getModel(errorType.toString());

            if (model == null) {
                model = handleUnqualifiedErrorType(errorType.toString(), operationModel, job.getModelIndex());
            }
        }

        final BeanValue bean = httpResponseProxy.transmute(job.getMetrics(), serviceModel, operationModel, model, value);
        reply.setValue(bean);

        // Runs after the bean is set and receives both the raw value and the decoded bean.
        DefaultErrorStatusCodeHandlerUtil.handleDefaultStatusCode(statusCode, value, bean);
    }

    @Override
    public void before(final Job job) {
        // Claiming here rebuilds both per-job proxies, keeping any headers already on the request.
        claim(job);

        final Request request = job.getRequest();
        final BeanValue bean = (BeanValue) request.getValue();

        final CharSequence serviceName = (CharSequence) request.getAttribute(ServiceConstant.SERVICE_NAME);
        final CharSequence operationName = (CharSequence) request.getAttribute(ServiceConstant.SERVICE_OPERATION_NAME);
        final CharSequence uri = (CharSequence) request.getAttribute(HttpConstant.HTTP_URI);

        if (log.isDebugEnabled()) {
            log.debug("Searching for operationModel for service=" + serviceName + " operation=" + operationName);
        }

        // Both lookups must succeed; otherwise the call fails with UnknownOperationException
        // naming service.operation.
        if (!ServiceHelper.findService(job, serviceName)) {
            throw new UnknownOperationException("Could not find " + serviceName + "." + operationName);
        }
        if (!ServiceHelper.findOperation(job, operationName)) {
            throw new UnknownOperationException("Could not find " + serviceName + "." + operationName);
        }

        final ServiceModel serviceModel = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
        final OperationModel operationModel = job.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);

        // Copies the operation model onto the reply so reply-side code can read it.
        job.getReply().setAttribute(ServiceConstant.SERVICE_OPERATION_MODEL, operationModel);

        if (log.isDebugEnabled()) {
            log.debug("OperationModel=" + operationModel);
        }

        final Model model = job.getModelIndex().getModel(operationModel.getInput());
        // A missing input model is allowed only when there is no input bean; a null bean continues
        // with a null model.
        if (model == null) {
            if (bean != null) {
                throw new Error("Input value not expected for operation with no input model.");
            }
        }

        final HttpRequestTransmutingProxy httpRequestProxy = (HttpRequestTransmutingProxy) request.getAttribute(TransmutingProxy.INSTANCE);
        ByteValue byteValue = httpRequestProxy.transmute(job.getMetrics(), serviceModel, operationModel, model, bean);
        // Normalizes every empty-body case to the shared empty array, so the length check below
        // always has non-null bytes.
        if (shouldOmitPayload(httpRequestProxy.getVerb()) || byteValue.getBytes() == null || byteValue.getBytes().length == 0) {
            byteValue = new ByteValue(EMPTY_BYTES);
        }

        request.setAttribute(HttpConstant.HTTP_ACCEPT, contentType);
        // The content type is set only when there is a body, while Accept is set every time.
        if (byteValue.getBytes().length > 0) {
            request.setAttribute(HttpConstant.HTTP_CONTENT, contentType);
        }
        request.setAttribute(HttpConstant.HTTP_VERB, httpRequestProxy.getVerb());
        request.setAttribute(HttpConstant.HTTP_HEADERS, httpRequestProxy.getHeaders());

        request.setAttribute(ServiceConstant.OMIT_TARGET_HEADER, Boolean.TRUE);

        final StringBuilder builder = new StringBuilder();
        builder.append(uri);
        if (uri.charAt(uri.length() - 1) != '/') {
            builder.append("/");
        }
        builder.append(httpRequestProxy.getUri());
        request.setAttribute(HttpConstant.HTTP_URI, builder.toString());

        log.debug("Full URI " + builder);

        request.setValue(byteValue);
    }

    /**
     * Reuses the request's existing headers object when there is one, so headers set earlier are
     * kept and the request proxy adds to them.
     */
    @Override()
    public void claim(final Job job) {
        final HttpHeaders existingHeaders = (HttpHeaders) job.getRequest().getAttribute(HttpConstant.HTTP_HEADERS);
        final HttpHeaders headers = (existingHeaders == null) ? new BasicHttpHeaders() : existingHeaders;
        final HttpRequestTransmutingProxy httpRequestProxy = new HttpRequestTransmutingProxy(HTTP_TRAITS_INDEX, headers, requestProxy);
        final HttpResponseTransmutingProxy httpResponseProxy = new HttpResponseTransmutingProxy(HTTP_TRAITS_INDEX, responseProxy);

        job.getRequest().setAttribute(TransmutingProxy.INSTANCE, httpRequestProxy);
        job.getReply().setAttribute(TransmutingProxy.INSTANCE, httpResponseProxy);
    }

    /**
     * The value to return when searching for an unqualified value type.
     *
     * <p>Note: {@link #EMPTY} is the only singleton instance which represents none have been found.</p>
     */
    public static class UnqualifiedErrorValue {
        /**
         * Shared value that stands for "no single match".
         */
        private static final UnqualifiedErrorValue EMPTY = new UnqualifiedErrorValue(null);

        final Model.Id value;

        public UnqualifiedErrorValue(final Model.Id value) {
            this.value = value;
        }

        public static UnqualifiedErrorValue empty() {
            return EMPTY;
        }
    }

    /**
     * Cache key of operation id and error name; the name is unqualified on construction, so
     * qualified and unqualified spellings of one error produce equal keys and hashes.
     */
    public static class UnqualifiedErrorKey {
        private final Model.Id operationId;
        private final String errorType;

        public UnqualifiedErrorKey(final Model.Id operationId, final String errorTypeName) {
            this.operationId = operationId;
            this.errorType = unqualify(errorTypeName);
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            final UnqualifiedErrorKey other = (UnqualifiedErrorKey) o;

            if (!operationId.equals(other.operationId) || !errorType.equals(other.errorType)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return Objects.hash(operationId, errorType);
        }
    }
}
