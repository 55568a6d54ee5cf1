/*
 * Turns the body of an HTTP request into the operation's input bean, then fills in members bound
 * to HTTP headers. A stream value is bound directly to the streaming payload member. A byte value
 * is either deserialized by the delegate proxy as the whole input or as the payload member, or
 * wrapped as a blob. Header maps and single headers are then bound from the headers given to
 * setHeaders, so that call must come before transmute. If it never comes, the empty default
 * headers are used. Single headers follow a strict or a lenient rule, chosen once in the
 * constructor, that decides whether a body value can survive a missing header.
 */
package com.amazon.coral.service.http;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.BlobModel;
import com.amazon.coral.model.EnvelopeModel;
import com.amazon.coral.model.EventStreamTraits;
import com.amazon.coral.model.HttpTraitsIndex;
import com.amazon.coral.model.ListModel;
import com.amazon.coral.model.MapModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.model.SimpleModel;
import com.amazon.coral.model.StreamTraits;
import com.amazon.coral.model.StringModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.reflect.Invoker;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.transmute.EnvelopeHelper;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.StreamContext;
import com.amazon.coral.value.StreamContextValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A {@link TransmutingProxy} which unwraps a bean representing a modeled operator input/output and obtains the binding
 * specific portions of the model (perhaps by special means), using the remaining portion to delegate to a second {@link
 * TransmutingProxy}.
 *
 * @see HttpRequestTransmutingProxy
 */
public class HttpPayloadBeanTransmutingProxy implements TransmutingProxy {
    
    /**
     * Minimum gap between two "header absent" warnings, measured as a difference of
     * System.nanoTime readings; the gap is shared by all instances.
     */
    private static final long FIFTEEN_SECONDS_IN_NANOS = 15_000_000_000L;
    
    /**
     * Returned when the operation has no input model; its wrapped object is null, so callers must
     * check getObject before binding into it.
     */
    private static final BeanValue EMPTY_BEAN_VALUE = new BeanValue(null);

    /**
     * Default for the headers field, so a transmute before setHeaders sees no header values
     * instead of failing on null.
     */
    private static final HttpHeaders EMPTY_HEADERS = new BasicHttpHeaders();

    private static final Logger LOG =
            LogManager.getLogger(HttpPayloadBeanTransmutingProxy.class);

    /**
     * Static, so the warning rate limit applies across every instance and thread; it is updated
     * only through compareAndSet.
     */
    private static final AtomicLong lastHeaderLogNanosTimestamp = new AtomicLong(0);
    
    /**
     * Boolean.getBoolean treats this property as on only when its value is "true", ignoring case.
     * The separate literal checked in the constructor leaves strict mode off and turns on logging
     * of each value.
     */
    private static final String SYSTEM_PROPERTY_HTTP_STRICT_HEADER_DESERIALIZATION =
            "coral.flags.strict_httpbinding_header_deserialization";

    /**
     * Metric names, each counted by one only in lenient mode.
     */
    private static final String HTTP_HEADER_TAKEN_FROM_BODY = "httpHeaderTakenFromBody";
    private static final String HTTP_BODY_PRESENT_FOR_HEADER_COUNT = "httpBodyPresentForHeaderCount";
    private static final String HTTP_BODY_HEADER_MISMATCH_COUNT = "httpBodyAndHeaderMismatchCount";

    private HttpHeaders headers = EMPTY_HEADERS;
    protected final HttpTraitsIndex index;
    private final TransmutingProxy delegate;
    private final SimpleConversionHelper converter;
    private final boolean httpStrictHeaderDeserializationEnabled;
    private final boolean logDeserializationHeaderBodyDifferences;

    public HttpPayloadBeanTransmutingProxy(final HttpTraitsIndex index,
            final TransmutingProxy delegate,
            final SimpleConversionHelper converter) {
        // With no explicit flag, strict mode is read from the system property at construction
        // time; later changes to the property do not affect this instance.
        this(index, delegate, converter,
                Boolean.getBoolean(SYSTEM_PROPERTY_HTTP_STRICT_HEADER_DESERIALIZATION)
        );
    }

    public HttpPayloadBeanTransmutingProxy(final HttpTraitsIndex index,
            final TransmutingProxy delegate, final boolean httpStrictHeaderDeserializationEnabled) {
        this(index, delegate, SimpleConversionHelper.Default.get(), httpStrictHeaderDeserializationEnabled);
    }

    public HttpPayloadBeanTransmutingProxy(final HttpTraitsIndex index,
            final TransmutingProxy delegate) {
        this(index, delegate, SimpleConversionHelper.Default.get());
    }

    public HttpPayloadBeanTransmutingProxy(final HttpTraitsIndex index,
            final TransmutingProxy delegate, final SimpleConversionHelper converter,
            final boolean httpStrictHeaderDeserializationEnabled) {
        super();
        // All three collaborators are required; a null fails at construction instead of at the
        // first transmute.
        if (index == null) {
            throw new IllegalArgumentException();
        }
        if (delegate == null) {
            throw new IllegalArgumentException();
        }
        if (converter == null) {
            throw new IllegalArgumentException("converter is required");
        }
        this.index = index;
        this.delegate = delegate;
        this.converter = converter;
        this.httpStrictHeaderDeserializationEnabled = httpStrictHeaderDeserializationEnabled;
        // Value-difference logging is on only when the property holds this exact literal, which
        // also leaves strict mode off because it is not "true".
        this.logDeserializationHeaderBodyDifferences =
                System.getProperty(SYSTEM_PROPERTY_HTTP_STRICT_HEADER_DESERIALIZATION, "")
                        .equals("I_UNDERSTAND_THE_RISKS_LOG_VALUE_DIFFERENCES");
    }
    
    /**
     * Looks up each modeled header member by its name in the given headers and hands the values to
     * setMemberWithMetrics, which applies the strict or lenient rule.
     */
    private void contributeHeaders(final Metrics metrics, final Object target, final HttpTraitsIndex.StructureInfo info,
            final HttpHeaders headers) {
        for (final HttpTraitsIndex.NamedMemberInfo headerMemberInfo : info.getHeaderMembers()) {
            final Iterable<CharSequence> headerValues = headers.getValues(headerMemberInfo.getName());
            setMemberWithMetrics(metrics, target, headerMemberInfo, headerValues);
        }
    }

    /**
     * Binds map-typed members that collect many headers at once; a structure with no such members
     * is left untouched.
     */
    private void contributeHeadersMap(final Object target, final HttpTraitsIndex.StructureInfo info,
            final HttpHeaders headers) {
        final List<HttpTraitsIndex.NamedMemberInfo> headersMapMembers = info.getHeadersMapMembers();
        if (headersMapMembers == null || headersMapMembers.isEmpty()) {
            return;
        }

        for (final HttpTraitsIndex.NamedMemberInfo namedMemberInfo : headersMapMembers) {
            final Invoker setter = namedMemberInfo.getSetter();
            final Model model = namedMemberInfo.getTargetModel();

            // The member must be a map whose value type is a string or a list; any other shape
            // fails with a bare RuntimeException.
            if (!(model instanceof MapModel)) {
                throw new RuntimeException();
            }

            final MapModel mapModel = (MapModel) model;
            // The map's value model decides the layout: a string value takes one value per header
            // name, and a list value keeps every value.
            final Model valueModel = index.getModel(mapModel.getValueModel().getTarget());
            final Map<String, ?> valueMap;
            if (valueModel instanceof StringModel) {
                valueMap = HttpHeadersHelper.convertHeadersToMapOfStrings(headers);
            } else if (valueModel instanceof ListModel) {
                valueMap = HttpHeadersHelper.convertHeadersToMapOfLists(headers);
            } else {
                throw new RuntimeException();
            }
            // A non-empty member name is a header prefix: keep only the headers
            // starting with it and strip the prefix from their names.
            if (!namedMemberInfo.getName().isEmpty()) {
                // With prefix "X-Meta-", a header "X-Meta-Color" is stored under "Color", and
                // headers without the prefix are dropped.
                final Map<String, Object> filteredValueMap = new HashMap<>();
                final String prefix = namedMemberInfo.getName();
                for (Map.Entry<String, ?> entry : valueMap.entrySet()) {
                    if (entry.getKey().startsWith(prefix)) {
                        filteredValueMap.put(entry.getKey().substring(prefix.length()), entry.getValue());
                    }
                }
                setter.invoke(target, filteredValueMap);
            } else {
                setter.invoke(target, valueMap);
            }
        }
    }

    /**
     * Builds the input bean from the payload first, then overlays header-bound members onto the
     * same object, so header binding can see values that came from the body.
     */
    private BeanValue doTransmute(final Metrics metrics, final ServiceModel service,
                                  final OperationModel operator, final Model inputModel,
                                  final Value value) {
        // An operation without input gets the shared empty bean, and no headers are bound.
        if (inputModel == null) {
            return EMPTY_BEAN_VALUE;
        }
        
        // Envelope inputs resolve to the wire envelope structure; see getStructure.
        final HttpTraitsIndex.StructureInfo info = getStructure(inputModel);
        
        // Unwrap payload to obtain structure.
        // Step A:
        //  * Determine if this is a streaming or normal input/output.
        final BeanValue result;
        // A null value takes the byte path, which yields a fresh empty structure.
        if (value instanceof StreamContextValue) {
            // Bind payload stream to a structure for the bean based method signature.
            result = transmutePayloadStream((StreamContextValue) value, info);
        } else if (value == null || value instanceof ByteValue) {
            // * Delegate to the real TransmutingProxy to deserialize the structure.
            result = transmutePayloadBytes(metrics, service, operator, inputModel, (ByteValue) value, info);
        } else {
            throw new IllegalStateException(
                    "Expected either a StreamContextValue or a ByteValue. "
                            + "Instead received " + value.getClass());
        }
        // Every path above returns a new structure, so target is non-null here.
        final Object target = result.getObject();

        // Determine the output shape to figure out header conflicts.
        final Model.Id outputId = operator.getOutput();
        // The output structure, when the operation has one, is passed to the header filter
        // together with the input so conflicts between the two can be handled; an operation with
        // no output passes null.
        final HttpTraitsIndex.StructureInfo outputInfo =
                Model.Id.NONE.equals(outputId)
                        ? null
                        : getStructure(this.index.getModel(outputId));

        // Unwrap HTTP traits & headers.
        // Step B:
        // * Obtain information from the model about how to bind things from headers.
        // * Remap the incoming headers based off filters.
        final RemappedHttpHeaders remappedHeaders =
            new RemappedHttpHeaders(
                HttpHeadersHelper.getFilter(
                    info,
                    outputInfo
                ),
                headers
            );

        // * Bind header maps and single headers to the structure.
        contributeHeadersMap(target, info, remappedHeaders);
        // Individual header members are bound after the header maps.
        contributeHeaders(metrics, target, info, remappedHeaders);
        
        return result;
    }

    /**
     * Converts raw header strings into the member's type. A simple member uses only the first
     * value and ignores the rest, while a list member converts each value.
     */
    private Object getValueForSetter(final Iterable<CharSequence> values, final Model model) {
        if (model instanceof SimpleModel) {
            final Iterator<CharSequence> it = values.iterator();
            // No values gives null, which callers treat as "nothing to set".
            if (!it.hasNext()) {
                return null;
            }
            final CharSequence value = it.next();
            return converter.convertTo(value, (SimpleModel) model);
        } else if (model instanceof ListModel) {
            final ListModel lm = (ListModel) model;
            final Model memberModel = index.getModel(lm.getMemberModel().getTarget());
            if (!(memberModel instanceof SimpleModel)) {
                throw new RuntimeException(ModelIndexes.appendModel("Unexpected model type bound to label: ", model));
            }

            final SimpleModel sm = (SimpleModel) memberModel;
            final ArrayList<Object> list = new ArrayList<>();
            // Values that convert to null are skipped, so ["1", bad, "3"] can yield a two-element
            // list if the converter returns null for the bad entry.
            for (final CharSequence v : values) {
                final Object p = converter.convertTo(v, sm);
                if (p != null) {
                    list.add(p);
                }
            }
            // An empty result is reported as null rather than an empty list, so the lenient and
            // deprecated paths leave the member as it was.
            if (list.size() == 0) {
                return null;
            }
            return list;
        } else {
            throw new RuntimeException(ModelIndexes.appendModel("Unexpected model type bound to label: ", model));
        }
    }

    /**
     * Creates a new instance of the structure through its instantiator and wraps it as a bean
     * value.
     */
    private BeanValue newStructure(final HttpTraitsIndex.StructureInfo info) {
        return new BeanValue(info.getInstantiator().newInstance());
    }
    
    /**
     * Binds one header member, choosing between strict and lenient handling of a value that the
     * body may already have set.
     */
    private void setMemberWithMetrics(final Metrics metrics, final Object target, 
            final HttpTraitsIndex.NamedMemberInfo memberInfo, final Iterable<CharSequence> headerValues) {
        if (httpStrictHeaderDeserializationEnabled) {
            
            final Invoker setter = memberInfo.getSetter();
            final Model model = memberInfo.getTargetModel();
            // Strict mode always overwrites. A missing header, or values that yield nothing, set
            // the member to null even when the body supplied a value.
            setter.invoke(target, headerValues == null 
                    ? null : getValueForSetter(headerValues, model));
        } else {
            // Lenient mode keeps a body value unless a usable header value replaces it, and counts
            // how often each case happens.
            final Invoker headerGetter = memberInfo.getGetter();

            // The body value must be read before any setter runs, because it is compared against
            // the header value below.
            final Object bodyValue = headerGetter.invoke(target);
            if (bodyValue != null) {
                metrics.addCount(HTTP_BODY_PRESENT_FOR_HEADER_COUNT, 1, Unit.ONE);
            }

            if (headerValues == null) {

                // When the header is missing, the value from the body is kept.

                // Header values were missing on the wire but the value is present in the body.
                if (bodyValue != null) {

                    metrics.addCount(HTTP_HEADER_TAKEN_FROM_BODY, 1, Unit.ONE);

                    // Limiting logging to at most 1 per 15 seconds.
                    final long nanoTimeStampNow = System.nanoTime();
                    final long previousLastLogNanoTimeStamp = lastHeaderLogNanosTimestamp.get();
                    // Only one thread can win the compareAndSet for a given previous timestamp, so
                    // concurrent callers log once. For example, a warning at time T suppresses
                    // further warnings until T plus 15 seconds has passed.
                    if (nanoTimeStampNow - previousLastLogNanoTimeStamp > FIFTEEN_SECONDS_IN_NANOS
                            && lastHeaderLogNanosTimestamp.compareAndSet(previousLastLogNanoTimeStamp,
                            nanoTimeStampNow)) {
                        LOG.warn("Field bound to value from body due to header being absent.Header: {} "
                                + ".For details about this issue please see: https://wiki.example/bin/"
                                + "view/Coral/Campaigns/StrictHeaderDeserialization/", memberInfo.getName());
                    }

                    // Secondary logging, won't be aggregated. If present will log
                    // for every absent occurrence.
                    if (logDeserializationHeaderBodyDifferences) {
                        LOG.warn("Header Absent. Body Value: {}", bodyValue);
                    }
                }

                return;
            }
            final Invoker headerSetter = memberInfo.getSetter();
            // Header values that convert to nothing leave the body value in place.
            final Object headerValue = getValueForSetter(headerValues, memberInfo.getTargetModel());

            if (headerValue == null) {
                // Header was present on the wire but yielded no value.
                return;
            }

            // Compared with equals after conversion. A body value 5 and a header "7" count as a
            // mismatch, and the header value 7 is the one stored.
            if (bodyValue != null && !headerValue.equals(bodyValue)) {
                metrics.addCount(HTTP_BODY_HEADER_MISMATCH_COUNT, 1, Unit.ONE);
                    if (logDeserializationHeaderBodyDifferences) {
                        LOG.warn("Header Value: {} \t|-|\t Body Value: {}", headerValue, bodyValue);
                    }
            }
            headerSetter.invoke(target, headerValue);

        }
    }

    /**
     * Handles a byte payload. Empty or missing bytes give an empty structure. Without a payload
     * member, the delegate decodes the whole input. Otherwise only the payload member is filled.
     */
    private BeanValue transmutePayloadBytes(final Metrics metrics, final ServiceModel service,
                                            final OperationModel operationModel,
                                            final Model inputModel,
                                            final ByteValue value,
                                            final HttpTraitsIndex.StructureInfo info) {
        if (value == null || value.getBytes() == null || value.getBytes().length == 0) {
            return newStructure(info);
        }
        // There is no payload according to the model. This means the delegate should be given the
        // whole input model structure.
        if (info.getPayloadMember() == null) {
            // The delegate's result is returned as is, so header binding later writes into the
            // delegate-built object.
            return (BeanValue) this.delegate.transmute(metrics, service, operationModel, inputModel, value);
        }
        // fallthrough:
        // 1) There is something codegen'd to receive the payload
        // 2) There were bytes on the wire
        final Model target = info.getPayloadMember().getTargetModel();
        final Object payload;
        // Structures and envelopes are decoded by the delegate against the payload member's own
        // model, not the input model.
        if ((target instanceof StructureModel) || (target instanceof EnvelopeModel)) {
            // Delegate to real TransmutingProxy to deserialize the structure / envelope.
            final Value s = this.delegate.transmute(metrics, service, operationModel, target, value);
            payload = ((BeanValue) s).getObject();
        } else if (target instanceof BlobModel) {
            // A blob payload is not decoded: the raw bytes are wrapped in a ByteBuffer.
            payload = ByteBuffer.wrap(value.getBytes());
        } else {
            throw new RuntimeException("Invalid model -- only structures, blobs & envelopes can be used as "
                    + "payload types");
        }
        // Bind result.
        final BeanValue result = newStructure(info);
        // The payload is the only member set from the body; every other member stays at the value
        // the instantiator gave it until headers are bound.
        info.getPayloadMember().getSetter().invoke(result.getObject(), payload);
        return result;
    }
    
    /**
     * Binds a request stream to the payload member without reading it, so the operation consumes
     * the stream itself.
     */
    private BeanValue transmutePayloadStream(final StreamContextValue value,
                                             final HttpTraitsIndex.StructureInfo info) {
        final HttpTraitsIndex.MemberInfo payloadMember = info.getPayloadMember();
        // The payload member must carry stream or event-stream traits; otherwise a stream has
        // nowhere to go.
        if ((payloadMember == null) || (
                (payloadMember.getTargetModel().getTraits(StreamTraits.class) == null) &&
                        (payloadMember.getTargetModel().getTraits(EventStreamTraits.class) == null))) {
            throw new IllegalStateException(
                    "TransmutingProxy received a StreamContextValue but there is nothing bound to the stream. "
                            + "The service is likely misconfigured.");
        }
        // Only blob and structure payloads can hold a stream; the structure case covers event
        // streams.
        if (!(payloadMember.getTargetModel() instanceof BlobModel) &&
                !(payloadMember.getTargetModel() instanceof StructureModel)) {
            throw new IllegalStateException(
                    "Invalid model: Expected a blob or event stream structure to be bound to the payload");
        }
        if (value == null) {
            throw new IllegalStateException(
                    "Missing a StreamContextValue where we expected one. "
                            + "The service is likely misconfigured.");
        }
        // Bind payload stream to the parsed structure.
        final StreamContext stream = value.getStreamContext();
        final BeanValue result = newStructure(info);
        // The setter receives the StreamContext itself, not its bytes.
        payloadMember.getSetter().invoke(result.getObject(), stream);
        return result;
    }

    /**
     * Envelope models are replaced by the wire envelope model before the index lookup, so every
     * envelope shares one structure description.
     */
    public HttpTraitsIndex.StructureInfo getStructure(final Model inputModel) {
        Model model = inputModel;
        if (model instanceof EnvelopeModel) {
            model = EnvelopeHelper.getWireEnvelopeModel();
        }
        return this.index.getStructure(model);
    }
    
    /**
     * Must be called before transmute to bind request headers; null is rejected so the field
     * always holds a usable object.
     */
    public void setHeaders(final HttpHeaders headers) {
        if (headers == null) {
            throw new IllegalArgumentException();
        }
        this.headers = headers;
    }

    /**
     * Sets information about an input member explicitly from additional headers.
     *
     * @param binding
     *            The binding object to inspect (and, potentially, modify).
     * @param info
     *            The member info.
     * @param values
     *            The header values.
     */
    @Deprecated
    public void setMember(final Object binding, final HttpTraitsIndex.NamedMemberInfo info, final Iterable<CharSequence> values) {
        // Unlike lenient header binding, this records no metrics and keeps no body comparison. A
        // null value or a result of nothing leaves the member unchanged, and a simple member takes
        // the first value.
        if (values == null) {
            return;
        }
        final Invoker setter = info.getSetter();
        final Model model = info.getTargetModel();

        final Object property = getValueForSetter(values, model);
        if (property == null) {
            return;
        }
        setter.invoke(binding, property);
    }
    
    /**
     * Transmutes the given value into a bean value.
     *
     * @param <X> Type.
     *
     * @return The transmuted value.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <X extends Value, Y extends Value> X transmute(Metrics metrics, final ServiceModel service,
                                                          final OperationModel operationModel,
                                                          final Model inputModel, final Y i)
            throws SerializationException {
        // The cast is unchecked: the result is always a BeanValue, whatever X the caller asks for.
        return (X) doTransmute(metrics, service, operationModel, inputModel, i);
    }
}
