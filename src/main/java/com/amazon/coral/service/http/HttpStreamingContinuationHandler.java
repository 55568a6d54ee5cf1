/*
 * Asynchronous handler that prepares the request value before the rest of the pipeline runs and
 * attaches response stream headers afterwards. The before phase resolves the operation model and
 * stores a StreamedMethodInfo under STREAM_INFO, which the after phase's attachResponseStream
 * reads back. It then either wraps the incoming body as a StreamContextValue, for operations with
 * a streamed input, or reads the whole body asynchronously into a ByteValue. Exceptions thrown in
 * either phase are passed to continuation.fail instead of propagating to the caller.
 */
package com.amazon.coral.service.http;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.kestrel.HttpSmithyRpcV2KestrelHelper;
import com.amazon.coral.kestrel.KestrelPayloadBufferer;
import com.amazon.coral.model.EventTraitsIndex;
import com.amazon.coral.model.HttpTraitsIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.service.ContinuationHandler;
import com.amazon.coral.service.GracefulShutdownOrchestrator;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.JobContinuation;
import com.amazon.coral.service.Request;
import com.amazon.coral.service.RequestAbortedException;
import com.amazon.coral.service.ServiceConstant;
import com.amazon.coral.service.ServiceHelper;
import com.amazon.coral.service.SimpleConfigurationRepresentation;
import com.amazon.coral.service.StuckThreadDetector;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.StreamContext;
import com.amazon.coral.value.StreamContextValue;
import com.amazon.coral.value.basic.AsyncStreamContext;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HttpStreamingContinuationHandler implements ContinuationHandler {

    private static final Logger LOG = LogManager.getLogger(HttpStreamingContinuationHandler.class);

    private final HttpTraitsIndex httpTraitsIndex;

    private final EventTraitsIndex eventTraitsIndex;

    private final ServiceHelper serviceHelper;

    public HttpStreamingContinuationHandler() {
        this(ModelIndexes.createModelIndex());
    }

    public HttpStreamingContinuationHandler(final ModelIndex index) {
        Objects.requireNonNull(index, "index");
        // The traits indexes and service helper come from caches keyed by the model index, so they
        // are resolved once here rather than on every request.
        httpTraitsIndex = HttpTraitsIndex.getCachedIndex(index);
        eventTraitsIndex = EventTraitsIndex.forIndex(index);
        serviceHelper = ServiceHelper.getCachedHelper(index);
    }

    private void beforeOrThrow(final Job job, final JobContinuation continuation) {
        final Request request = job.getRequest();

        // An operation model stored on the job by an earlier step is preferred over a name lookup.
        // If neither yields one, StreamedMethodInfo reports nothing as streamed and the body is
        // buffered.
        OperationModel operationModel = job.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);
        if (operationModel == null) {
            operationModel = getOperationModel(job);
        }

        final HttpStreamingHandler.StreamedMethodInfo streamedMethodInfo = new HttpStreamingHandler.StreamedMethodInfo(
                httpTraitsIndex, eventTraitsIndex, job.getModelIndex(), operationModel);
        // Stored before the endpoint check, so the attribute is present even when the request is
        // skipped during graceful shutdown.
        job.setAttribute(HttpStreamingHandler.STREAM_INFO, streamedMethodInfo);

        final HttpEndpoint endpoint = request.getAttribute(HttpEndpoint.HTTP_ENDPOINT);
        if (endpoint == null) {
            // Without an endpoint, a request that carries a graceful shutdown timer completes with
            // no payload attached. Any other request throws, and before turns that into
            // continuation.fail.
            if (request.getAttribute(GracefulShutdownOrchestrator.GRACEFUL_SHUTDOWN_TIMER) == null) {
                throw new IllegalStateException("The HttpStreamingContinuationHandler is unable to process this " +
                        "request. Did you remember to enable streaming in your endpoint configuration?");
            } else {
                // skipped HttpStreamingContinuationHandler after graceful shutdown has started
                continuation.complete(null);
                return;
            }
        }

        // Operations that are not streamed, and streamed ones whose only stream is the output, get
        // their whole body buffered. For example, an operation with only an event stream response
        // is loaded as bytes.
        if (!streamedMethodInfo.isStreamed || !streamedMethodInfo.hasInputStream) {
            loadPayloadBytesAsync(job, endpoint, continuation);
            return;
        }

        final StuckThreadDetector.StuckThreadContext stuckThreadContext =
                job.getAttribute(StuckThreadDetector.STUCK_THREAD_CONTEXT);

        // Prefers the request's payload publisher over its input stream and throws if neither is
        // present.
        StreamContext streamContext = HttpStreamingHandler.getStreamContext(request, stuckThreadContext);
        // For matching requests, a KestrelPayloadBufferer subscribes to the publisher, and the
        // pipeline sees a new AsyncStreamContext built from the bufferer alone. The content length
        // computed by getStreamContext is therefore not passed along.
        if (HttpSmithyRpcV2KestrelHelper.requestMatchesSmithyRpcV2Kestrel(request)) {
            final KestrelPayloadBufferer preloader = new KestrelPayloadBufferer();
            streamContext.getPublisher().subscribe(preloader);
            streamContext = new AsyncStreamContext(preloader);
        }

        request.setValue(new StreamContextValue(streamContext));
        continuation.complete(null);
    }

    /**
     * Returns null when no operation name is set. Without a qualified service name it falls back
     * to the plain service name. A qualified name that Model.Id.makeId rejects leaves the model
     * null and both found flags false.
     */
    private OperationModel getOperationModel(Job job) {
        CharSequence operationName = job.getRequest().getAttribute(ServiceConstant.SERVICE_OPERATION_NAME);
        CharSequence serviceName = job.getRequest().getAttribute(ServiceConstant.QUALIFIED_SERVICE_NAME);
        OperationModel operationModel = null;
        boolean foundService = false;
        boolean foundOperation = false;
        if (operationName == null) {
            return null;
        }

        if (serviceName == null) {
            serviceName = job.getRequest().getAttribute(ServiceConstant.SERVICE_NAME);
            operationModel = serviceHelper.getExactOperationModel(job, serviceName, operationName);
            foundService = serviceHelper.findExactService(job, serviceName);
            foundOperation = serviceHelper.findExactOperation(job, operationName);
        } else {
            try {
                final Model.Id qualified = Model.Id.makeId(serviceName);
                operationModel = serviceHelper.getExactOperationModel(job, qualified, operationName);
                foundService = serviceHelper.findExactService(job, qualified);
                foundOperation = serviceHelper.findExactOperation(job, operationName);
            } catch (IllegalArgumentException ignored) {
            }
        }

        // Each missing piece is logged separately, and only when debug logging is enabled.
        if (LOG.isDebugEnabled()) {
            if (operationModel == null) {
                LOG.debug("Can't find a service model for " + operationName + " in " + serviceName);
            }
            if (!foundService) {
                LOG.debug("Can\'t find a service for service name {}", serviceName);
            }
            if (!foundOperation) {
                LOG.debug("Can\'t find a operation for " + operationName + " in " + serviceName);
            }
        }
        return operationModel;
    }

    private void loadPayloadBytesAsync(final Job job,
                                       final HttpEndpoint endpoint,
                                       final JobContinuation continuation) {
        // This exception is thrown synchronously and reaches continuation.fail through before.
        if (!endpoint.supportsNonBlockingIO()) {
            throw new IllegalStateException(
                    "The Coral endpoint you are using does not support non-blocking IO");
        }

        // The start time is taken before the read is issued, so the recorded latency covers the
        // whole asynchronous read.
        final long startTimeNanos = System.nanoTime();
        final CompletableFuture<byte[]> payloadBytesFuture = new CompletableFuture<>();

        // The endpoint completes the future; the callback below runs on whichever thread completes
        // it.
        endpoint.readRequestPayloadBytesAsync(job, payloadBytesFuture);

        payloadBytesFuture.whenComplete((payloadBytes, error) -> {
            if (error != null) {
                // An IOException during the read is reported as RequestAbortedException, while
                // other errors are passed through unchanged.
                if (error instanceof IOException) {
                    continuation.fail(new RequestAbortedException(error));
                } else {
                    continuation.fail(error);
                }
                return;
            }

            // Guards the metrics and value setup so that a failure there reaches the continuation
            // instead of being lost inside the future's callback.
            try {
                HttpStreamingHandler.recordPayloadReadMetrics(job.getMetrics(), startTimeNanos, payloadBytes.length);

                final ByteValue byteValue = new ByteValue(payloadBytes);
                job.getRequest().setValue(byteValue);
                // The same ByteValue is both the request value and the HTTP_PAYLOAD_BYTES
                // attribute.
                job.getRequest().setAttribute(HttpConstant.HTTP_PAYLOAD_BYTES, byteValue);
                continuation.complete(null);
            } catch (Throwable thrown) {
                continuation.fail(thrown);
            }
        });
    }

    @Override
    public void after(final Job job, final JobContinuation continuation) {
        try {
            // Depends on the STREAM_INFO attribute set during before.
            HttpStreamingHandler.attachResponseStream(job);
            continuation.complete(null);
        } catch (Throwable e) {
            continuation.fail(e);
        }
    }

    @Override
    public void before(final Job job, final JobContinuation continuation) {
        try {
            beforeOrThrow(job, continuation);
        } catch (Throwable e) {
            continuation.fail(e);
        }
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation.ofTerminalHandler(getClass());
    }
}
