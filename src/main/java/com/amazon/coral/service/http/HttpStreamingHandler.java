/*
 * Sends each job through one of two chains depending on whether its operation streams, and
 * prepares the request value to match. before computes a StreamedMethodInfo from the operation's
 * input and output models and stores it under STREAM_INFO. It then either attaches a stream
 * context, when the input streams, or reads the full body into a ByteValue, optionally capped at
 * maxNormalRequestSize. after picks the same chain again from the stored info and then adds
 * Content-Type and Content-Length headers for streamed replies. When no normal chain is
 * configured, every job goes through the streaming chain. The static helpers are also called by
 * HttpStreamingContinuationHandler.
 */
package com.amazon.coral.service.http;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.EventTraitsIndex;
import com.amazon.coral.model.HttpTraitsIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.StreamTraits;
import com.amazon.coral.service.Chain;
import com.amazon.coral.service.Constant;
import com.amazon.coral.service.Handler;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.MalformedHttpRequestException;
import com.amazon.coral.service.Reply;
import com.amazon.coral.service.Request;
import com.amazon.coral.service.ServiceHelper;
import com.amazon.coral.service.SimpleConfigurationRepresentation;
import com.amazon.coral.service.StuckThreadDetector;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.StreamContext;
import com.amazon.coral.value.StreamContextValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.basic.AsyncStreamContext;
import com.amazon.coral.value.basic.BasicStreamContext;

import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.measure.unit.NonSI;
import javax.measure.unit.SI;

import org.reactivestreams.Publisher;

/**
 * Custom chain-based handler that pre-buffers the request payload into a ByteValue or attaches
 * an StreamContext as a Value in the request depending on whether the target operation
 * is streaming.
 */
public class HttpStreamingHandler implements Handler {

    /**
     * Streaming flags for one operation, computed once per request. A null operation model, or one
     * without input and output ids, gives all flags false.
     */
    public static class StreamedMethodInfo {
        public final boolean hasInputStream;
        final boolean hasEventStreamResponse;
        public final boolean hasOutputStream;
        public final boolean isStreamed;

        public StreamedMethodInfo(
                final HttpTraitsIndex httpTraitsIndex,
                final EventTraitsIndex eventTraitsIndex,
                final ModelIndex index,
                final OperationModel operationModel) {
            final Model inputModel = getInputModel(index, operationModel);
            final Model outputModel = getOutputModel(index, operationModel);

            if (inputModel == null) {
                hasInputStream = false;
            } else {
                // The non-short-circuit | always runs both lookups. The input streams if its
                // payload member targets a StreamTraits model or if it has an event stream member.
                hasInputStream = hasStreamedPayload(httpTraitsIndex, inputModel)
                        | hasEventStreamingPayload(eventTraitsIndex, inputModel);
            }

            if (outputModel == null) {
                hasOutputStream = hasEventStreamResponse = false;
            } else {
                hasEventStreamResponse = hasEventStreamingPayload(eventTraitsIndex, outputModel);
                // An event stream response also counts as an output stream. hasEventStreamResponse
                // is kept separately because only it drives the default Content-Type.
                hasOutputStream = hasStreamedPayload(httpTraitsIndex, outputModel) | hasEventStreamResponse;
            }
            // True when either direction streams; this decides the chain in before and after.
            this.isStreamed = hasInputStream || hasOutputStream;
        }

        public Model getInputModel(ModelIndex index, OperationModel operationModel) {
            if (operationModel == null) {
                return null;
            }

            final Model.Id inputId = operationModel.getInput();
            if (inputId != null) {
                return index.getModel(inputId);
            }
            return null;
        }

        public Model getOutputModel(ModelIndex index, OperationModel operationModel) {
            if (operationModel == null) {
                return null;
            }

            final Model.Id outputId = operationModel.getOutput();
            if (outputId != null) {
                return index.getModel(outputId);
            }
            return null;
        }

        public boolean hasEventStreamingPayload(EventTraitsIndex index, Model model) {
            return (index.getStructure(model).getEventStreamMember() != null);
        }


        public boolean hasStreamedPayload(HttpTraitsIndex index, Model model) {
            HttpTraitsIndex.MemberInfo payload = index.getStructure(model).getPayloadMember();
            if (payload == null) {
                return false;
            }
            // A payload streams only when the model that the payload member targets carries
            // StreamTraits; with no payload member the answer is false.
            return payload.getTargetModel().getTraits(StreamTraits.class) != null;
        }

    }

    /**
     * Key shared by before, after, attachResponseStream and the continuation handler for passing
     * the computed flags along the job.
     */
    final static Constant<StreamedMethodInfo> STREAM_INFO =
            new Constant<>(StreamedMethodInfo.class, "");

    private final Chain streamingChain;

    private final Chain normalChain;

    private final HttpTraitsIndex httpTraitsIndex;

    private final EventTraitsIndex eventTraitsIndex;

    /**
     * A value of zero or less means the payload is read without a size cap.
     */
    private final long maxNormalRequestSize;


    public HttpStreamingHandler(final Chain streamingChain,
                                final Chain normalChain) {
        this(streamingChain, normalChain, ModelIndexes.createModelIndex());
    }

    public HttpStreamingHandler(final Chain streamingChain,
                                final Chain normalChain,
                                final long maxNormalRequestSize) {
        this(streamingChain, normalChain, ModelIndexes.createModelIndex(), maxNormalRequestSize);
    }

    public HttpStreamingHandler(final Chain streamingChain,
                                final Chain normalChain,
                                final ModelIndex index) {
        // Passing 0 selects the uncapped read in loadPayloadBytes.
        this(streamingChain, normalChain, index, 0L);
    }

    public HttpStreamingHandler(final Chain streamingChain,
                                final Chain normalChain,
                                final ModelIndex index,
                                final long maxNormalRequestSize) {
        // Only the streaming chain is required; a null normalChain sends all traffic through the
        // streaming chain.
        Objects.requireNonNull(streamingChain, "streamingChain");
        this.streamingChain = streamingChain;
        this.normalChain = normalChain;

        Objects.requireNonNull(index, "index");
        httpTraitsIndex = HttpTraitsIndex.getCachedIndex(index);
        eventTraitsIndex = EventTraitsIndex.forIndex(index);
        this.maxNormalRequestSize = maxNormalRequestSize;
    }

    @Override
    public void after(final Job job) throws Throwable {
        // Mirrors the choice made in before, so each chain's after runs only when that chain's
        // before ran. The response stream is attached after either chain has finished.
        if (!job.getAttribute(STREAM_INFO).isStreamed && normalChain != null) {
            normalChain.after(job);
        } else {
            streamingChain.after(job);
        }
        attachResponseStream(job);
    }

    /**
     * Does nothing unless the reply value is a StreamContextValue with a non-null context. It
     * dereferences STREAM_INFO, so before must have run first.
     */
    public static void attachResponseStream(final Job job) {
        final StreamedMethodInfo streamInfo = job.getAttribute(STREAM_INFO);
        final Value replyValue = job.getReply().getValue();

        if (!(replyValue instanceof StreamContextValue)) {
            return;
        }
        final StreamContext streamContext = ((StreamContextValue) replyValue).getStreamContext();
        if (streamContext == null) {
            return;
        }

        final Reply reply = job.getReply();
        HttpHeaders headers = reply.getAttribute(HttpConstant.HTTP_HEADERS);
        // A header set is created and attached when the reply has none, so the headers added below
        // reach the response.
        if (headers == null) {
            headers = new BasicHttpHeaders();
            job.getReply().setAttribute(HttpConstant.HTTP_HEADERS, headers);
        }
        // event stream responses default to the event stream content type
        if (streamInfo.hasEventStreamResponse && headers.getValue("Content-Type") == null) {
            headers.addValue("Content-Type", "application/vnd.amazon.eventstream");
        }

        // A null length adds no Content-Length header. A negative length throws instead of being
        // written out.
        final Long contentLength = streamContext.getContentLength();
        if (contentLength != null) {
            if (contentLength < 0L) {
                throw new IllegalArgumentException(
                        "Illegal value for response content length: "
                                + contentLength);
            }
            headers.addValue("Content-Length", contentLength.toString());
        }
        // Object streams are replaced by an AsyncStreamContext built only from the same publisher.
        if (streamContext.isObjectStream()) {
            job.getReply().setValue(new StreamContextValue(new AsyncStreamContext(streamContext.getPublisher())));
        }
    }

    @Override
    public void before(final Job job) throws Throwable {
        final Request request = job.getRequest();
        // Unlike the continuation handler, the operation model always comes from
        // ServiceHelper.getOperationModel here.
        final StreamedMethodInfo streamInfo = new StreamedMethodInfo(httpTraitsIndex, eventTraitsIndex,
                job.getModelIndex(), ServiceHelper.getOperationModel(job));
        job.setAttribute(STREAM_INFO, streamInfo);

        final HttpEndpoint endpoint = request.getAttribute(HttpEndpoint.HTTP_ENDPOINT);
        // There is no graceful shutdown exception here: a missing endpoint always throws.
        if (endpoint == null) {
            throw new IllegalStateException("The HttpStreamingHandler cannot process the current "
                    + "request, because the configured endpoint does not support the "
                    + HttpEndpoint.class.getName()
                    + " interface.");
        }

        // Choice table: a streamed operation, or any operation when there is no normal chain,
        // takes the streaming chain. Within that branch, only an input stream gets a stream
        // context, and otherwise the bytes are loaded. For example, an output-only streaming
        // operation is read as bytes but still goes through the streaming chain.
        if (streamInfo.isStreamed || normalChain == null) {
            if (!streamInfo.hasInputStream) {
                loadPayloadBytes(job, endpoint);
            } else {
                final StuckThreadDetector.StuckThreadContext stuckThreadContext =
                        job.getAttribute(StuckThreadDetector.STUCK_THREAD_CONTEXT);

                request.setValue(new StreamContextValue(getStreamContext(request, stuckThreadContext)));
            }
            streamingChain.before(job);
        } else { // if not streamed operation and there is valid normalChain
            loadPayloadBytes(job, endpoint);
            normalChain.before(job);
        }
    }

    /**
     * The content length is read first, so a bad Content-Length header fails even when a publisher
     * is present. A publisher-backed context does not touch the stuck-thread context. An
     * input-stream context marks it as blocking streaming, when one is given.
     */
    public static StreamContext getStreamContext(final Request request, final StuckThreadDetector.StuckThreadContext threadCtx) {
        final Long contentLength = getContentLength(request);

        final Publisher publisher = request.getAttribute(HttpConstant.HTTP_PAYLOAD_PUBLISHER);
        if (publisher != null) {
            return new AsyncStreamContext(publisher, contentLength);
        }

        final InputStream inputStream = request.getAttribute(HttpConstant.HTTP_PAYLOAD_STREAM);
        if (inputStream == null) {
            throw new IllegalStateException("The HttpStreamingHandler cannot process the current "
                    + "request. The service is likely misconfigured.");
        }
        if (threadCtx != null) {
            threadCtx.setBlockingStreaming();
        }

        return new BasicStreamContext(contentLength, inputStream);
    }

    private void loadPayloadBytes(final Job job, final HttpEndpoint endpoint) {
        final long startTimeNanos = System.nanoTime();
        final byte[] payloadBytes;
        // Only a positive limit is passed to the endpoint; otherwise the uncapped overload is
        // used.
        if (maxNormalRequestSize > 0L) {
            payloadBytes = endpoint.readRequestPayloadBytes(job, maxNormalRequestSize);
        } else {
            payloadBytes = endpoint.readRequestPayloadBytes(job);
        }
        recordPayloadReadMetrics(job.getMetrics(), startTimeNanos, payloadBytes.length);
        final ByteValue requestValue = new ByteValue(payloadBytes);
        job.getRequest().setValue(requestValue);
        job.getRequest().setAttribute(HttpConstant.HTTP_PAYLOAD_BYTES, requestValue);
    }

    public static void recordPayloadReadMetrics(Metrics metrics, long startTimeNanos, int numberOfBytes) {
        final Duration payloadReadLatency = Duration.ofNanos(System.nanoTime() - startTimeNanos);
        metrics.addTime(
                "RequestPayloadReadTime",
                payloadReadLatency.toNanos(),
                SI.NANO(SI.SECOND));

        final double payloadSizeBytes = (double) numberOfBytes;
        // For example, 1,000,000 bytes read in 0.5 seconds gives 2,000,000 bytes per second. A
        // zero elapsed time yields infinity, or NaN for zero bytes, and the isFinite check drops
        // that count while still recording the time.
        final double payloadReadLatencySeconds = (double) payloadReadLatency.toNanos() / 1.0E9;
        final double payloadReadBytesPerSecond = (payloadSizeBytes / payloadReadLatencySeconds);
        if (Double.isFinite(payloadReadBytesPerSecond)) {
            metrics.addCount(
                    "RequestPayloadReadBytesPerSecond",
                    payloadReadBytesPerSecond,
                    NonSI.BYTE);
        }
    }

    /**
     * Returns null when there are no headers or no Content-Length header. The negative-value
     * exception is thrown inside the try, so it is caught below like a parse failure. Both "-5"
     * and "abc" end up as MalformedHttpRequestException with the original as its cause.
     */
    public static Long getContentLength(final Request request) {
        final HttpHeaders headers = request.getAttribute(HttpConstant.HTTP_HEADERS);
        if (headers != null) {
            final CharSequence value = headers.getValue("Content-Length");
            if (value != null) {
                try {
                    final long contentLength = Long.parseLong(value.toString());
                    if (contentLength < 0L) {
                        throw new IllegalArgumentException("Illegal negative value for Content-Length.");
                    }
                    return contentLength;
                } catch (final Throwable cause) {
                    throw new MalformedHttpRequestException("Invalid content-length: " + value, cause);
                }
            }
        }
        return null;
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        // The streaming chain is always listed first, followed by the normal chain when it exists.
        List<SimpleConfigurationRepresentation> children;
        if (normalChain == null) {
            children = Collections.singletonList(streamingChain.describe());
        } else {
            children = Arrays.asList(streamingChain.describe(), normalChain.describe());
        }
        return SimpleConfigurationRepresentation.builder()
                .className(getClass().getName())
                .type(SimpleConfigurationRepresentation.Type.ChoiceDelegatingHandler)
                .children(children)
                .build();
    }
}
