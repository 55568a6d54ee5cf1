/*
 * Serializes a bean for an HTTP exchange by splitting it into headers and a body. transmute casts
 * the value to a BeanValue, and doTransmute looks up the shape's HTTP structure info, wraps the
 * shared headers object in a RemappedHttpHeaders filtered for the operation's verb, writes
 * header-map members and then named header members, and finally builds the body. The body is
 * either the delegate's serialization of the bean limited to the request or response field filter,
 * or the single payload member sent as a stream, a nested structure or envelope, or raw blob
 * bytes. Headers accumulate in the object given to the constructor and are read back through
 * getHeaders after transmute; nothing here clears them between calls.
 */
package com.amazon.coral.service.http;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.BlobModel;
import com.amazon.coral.model.EnvelopeModel;
import com.amazon.coral.model.EventStreamTraits;
import com.amazon.coral.model.HttpTraits;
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
import com.amazon.coral.value.bean.FilteredBeanValue;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A TransmutingProxy which relieves a BeanPayloadTransmutingProxy of the responsibility
 * of dealing with HTTP headers.  The header members of the bean are written to the
 * headers returned by <code>getHeaders()</code>, and the payload is transmuted by the
 * delegate proxy, or passed on as a stream or as raw bytes.
 */
public class HttpBeanPayloadTransmutingProxy implements TransmutingProxy {
    /**
     * One shared zero-length body, returned both for a null bean and for a null payload member.
     */
    private static final ByteValue EMPTY_BYTE_VALUE = new ByteValue(new byte[0]);

    protected final HttpTraitsIndex index;
    private final HttpHeaders headers;
    private final TransmutingProxy delegate;
    /**
     * Chooses between the request and the response field filter when the body is built from the
     * bean's own fields.
     */
    private final boolean isRequest;
    private final SimpleConversionHelper converter;

    public HttpBeanPayloadTransmutingProxy(
        HttpTraitsIndex index,
        HttpHeaders headers,
        TransmutingProxy delegateImpl,
        boolean isRequest,
        SimpleConversionHelper converter
    ) {
        // Every argument except isRequest is required; a null one throws IllegalArgumentException
        // before any field is set.
        if (index == null) {
            throw new IllegalArgumentException();
        }

        if (headers == null) {
            throw new IllegalArgumentException();
        }

        if (delegateImpl == null) {
            throw new IllegalArgumentException();
        }

        if (converter == null) {
            throw new IllegalArgumentException("converter is required");
        }

        this.index = index;
        this.headers = headers;
        this.delegate = delegateImpl;
        this.isRequest = isRequest;
        this.converter = converter;
    }

    public HttpBeanPayloadTransmutingProxy(
        HttpTraitsIndex index,
        HttpHeaders headers,
        TransmutingProxy delegateImpl,
        boolean isRequest
    ) {
        // Uses the default conversion helper for turning header values into strings.
        this(index, headers, delegateImpl, isRequest, SimpleConversionHelper.Default.get());
    }

    private Value doTransmute(
            Metrics metrics,
            ServiceModel serviceModel,
            OperationModel operationModel,
            Model shapeModel,
            BeanValue inValue)
    {
        // A null bean, or a bean wrapping null, yields an empty body and writes no headers at all.
        if (inValue == null || inValue.getObject() == null) {
            return EMPTY_BYTE_VALUE;
        }

        Object jObject = inValue.getObject();
        HttpTraitsIndex.StructureInfo structureInfo = getStructure(shapeModel);

        // The verb of the operation selects the header filter.
        HttpTraits httpTraits = operationModel.getTraits(HttpTraits.class);
        // An operation without HTTP traits passes a null verb to the filter lookup.
        String verb = (httpTraits == null) ? null : httpTraits.getVerb();

        // Writes go through the filter to this.headers, so headers appear in the shared object
        // only if the filter for this structure and verb lets them through.
        final RemappedHttpHeaders remappedHeader = new RemappedHttpHeaders(
                HttpHeadersHelper.getFilter(structureInfo, verb), this.headers);

        // Header maps are written before named header members, so both add values to the same
        // headers object in that order.
        retrieveHeadersMap(jObject, structureInfo, remappedHeader);
        retrieveHeaders(jObject, structureInfo, remappedHeader);

        return transmutePayload(metrics, serviceModel, operationModel, shapeModel, inValue, structureInfo);
    }

    private Value handleStreamResponse(Object payloadObject) {
        // Both stream and event-stream payloads must be StreamContext instances; any other object
        // from the activity is rejected here.
        if (!(payloadObject instanceof StreamContext)) {
            throw new RuntimeException("Invalid return value from activity: only StreamContext instances can be " +
                                       "bound to a response payload.");
        }
        return new StreamContextValue((StreamContext)payloadObject);
    }

    @SuppressWarnings("unchecked")
    private void retrieveHeaders(
        Object outObject,
        HttpTraitsIndex.StructureInfo structureInfo,
        HttpHeaders headers
    ) {
        // For each header member a null getter result adds nothing, a simple value adds one
        // converted string, and a list of simple values adds one header value per element; any
        // other model shape throws.
        for (HttpTraitsIndex.NamedMemberInfo memberInfo
                : (Iterable<HttpTraitsIndex.NamedMemberInfo>) (Iterable) structureInfo.getHeaderMembers()) {

            String headerName = memberInfo.getName();
            Invoker getter = memberInfo.getGetter();

            Model memberModel = memberInfo.getTargetModel();
            if (memberModel instanceof SimpleModel) {
                Object inValue = getter.invoke(outObject);

                if (inValue != null) {
                    SimpleModel simpleModel = (SimpleModel)memberModel;
                    headers.addValue(headerName, converter.convertToString(inValue, simpleModel));
                }
            } else if (memberModel instanceof ListModel) {
                ListModel listModel = (ListModel)memberModel;
                // The list's member reference is resolved through the index to find the element
                // model that drives conversion.
                Model listItemModel = index.getModel(listModel.getMemberModel().getTarget());

                if (listItemModel instanceof SimpleModel) {
                    SimpleModel simpleModel = (SimpleModel)listItemModel;

                    List<Object> elements = (List<Object>)getter.invoke(outObject);

                    if (elements != null) {
                        for (Object element : elements) {
                            CharSequence value = converter.convertToString(element, simpleModel);
                            // Elements whose conversion yields null are skipped rather than added
                            // as empty values.
                            if (value != null) {
                                headers.addValue(headerName, value);
                            }
                        }
                    }
                } else {
                    throw new RuntimeException(ModelIndexes.appendModel(
                        "Unexpected model type bound to label: ", memberModel));
                }
            } else {
                throw new RuntimeException(ModelIndexes.appendModel(
                    "Unexpected model type bound to label: ", memberModel));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void retrieveHeadersMap(
            Object outObject,
            HttpTraitsIndex.StructureInfo structureInfo, 
            HttpHeaders headers) {
        List<HttpTraitsIndex.NamedMemberInfo> headersMapMemberList =
            (List<HttpTraitsIndex.NamedMemberInfo>) structureInfo.getHeadersMapMembers();
        if (headersMapMemberList == null || headersMapMemberList.isEmpty()) {
            return;
        }
        
        for (HttpTraitsIndex.NamedMemberInfo memberInfo : headersMapMemberList) {
            Invoker getter = memberInfo.getGetter();
            Model memberModel = memberInfo.getTargetModel();
            if (memberModel instanceof MapModel) {
                Object value = getter.invoke(outObject);
                if (value == null) {
                    continue;
                }
                // An empty member name uses the map keys as header names unchanged; otherwise the
                // name is a prefix, so name "x-meta-" with key "color" gives header
                // "x-meta-color". Prefixing builds a new map, leaving the bean's map untouched.
                if (memberInfo.getName().isEmpty()) {
                    // do nothing
                } else {
                    Map<String, Object> aHashMap = new HashMap<String, Object>();
                    for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                        aHashMap.put(memberInfo.getName() + entry.getKey(), entry.getValue());
                    }
                    value = aHashMap;    
                }
                
                // The map's value model picks the conversion: string values or lists of values;
                // any other value model throws, as does a header-map member that is not a map.
                final Model headerModel = index.getModel(((MapModel) memberModel).getValueModel().getTarget());
                
                if (headerModel instanceof StringModel) {
                    HttpHeadersHelper.convertHeadersFromMapOfStrings((Map) value, 
                        headers);
                } else if (headerModel instanceof ListModel) {
                    HttpHeadersHelper.convertHeadersFromMapOfLists((Map) value, 
                        headers);
                } else {
                    throw new RuntimeException();
                }
            } else {
                throw new RuntimeException();
            }
        }
    }

    private Value transmutePayload(
        Metrics metrics,
        ServiceModel serviceModel,
        OperationModel operationModel,
        Model shapeModel,
        BeanValue inValue,
        HttpTraitsIndex.StructureInfo structureInfo
    ) {
        // Without a payload member, serialize the bean restricted to the body fields.
        Value result;

        // Picked up front but used only when the structure has no payload member; it limits the
        // bean to the fields that belong in the body.
        Set<String> fieldFilter = this.isRequest ? structureInfo.getRequestFieldFilter() : structureInfo.getResponseFieldFilter();

        if (structureInfo.getPayloadMember() == null) {
            result = delegate.transmute(
                metrics,
                serviceModel,
                operationModel,
                shapeModel,
                new FilteredBeanValue(fieldFilter, inValue));
        } else {
            Invoker payloadGetter = structureInfo.getPayloadMember().getGetter();
            // With a payload member the body comes from that one member alone, and the remaining
            // non-header fields are not serialized.
            Object payloadObject = payloadGetter.invoke(inValue.getObject());

            if (payloadObject == null) {
                // A null payload member yields an empty body while the headers already written
                // stay in place.
                result = EMPTY_BYTE_VALUE;
            } else {
                Model payloadShapeModel = structureInfo.getPayloadMember().getTargetModel();
                StreamTraits streamTraits = payloadShapeModel.getTraits(StreamTraits.class);
                // Stream traits are checked before the model type, so a streamed blob goes out as
                // a StreamContext rather than through the byte copy below.
                if (streamTraits != null) {
                    result = handleStreamResponse(payloadObject);
                } else {
                    EventStreamTraits eventStreamTraits =
                        payloadShapeModel.getTraits(EventStreamTraits.class);
                    if (eventStreamTraits != null) {
                        result = handleStreamResponse(payloadObject);
                    } else if (payloadShapeModel instanceof StructureModel ||
                        payloadShapeModel instanceof EnvelopeModel) {
                        // Structures and envelopes are handed to the delegate as their own bean,
                        // with no field filter applied.
                        result = delegate.transmute(metrics, serviceModel, operationModel, payloadShapeModel, new BeanValue(payloadObject));
                    } else if (payloadShapeModel instanceof BlobModel) {
                        ByteBuffer buffer = (ByteBuffer)payloadObject;

                        // The backing array is reused only when its length equals the remaining
                        // byte count; for example a buffer wrapping a whole 10-byte array at
                        // position 0 is used as is, while after 4 bytes are read the 6 remaining
                        // bytes go through the copy path.
                        if (buffer.hasArray() && buffer.array().length == buffer.remaining()) {
                            result = new ByteValue(buffer.array());
                        } else {
                            // Copy the remaining bytes without moving the caller's buffer position.
                            buffer = buffer.duplicate();

                            // The duplicate shares the content but keeps its own position, so this
                            // read leaves the caller's buffer where it was.
                            byte[] bytes = new byte[buffer.remaining()];

                            buffer.get(bytes);

                            result = new ByteValue(bytes);
                        }
                    } else {
                        throw new RuntimeException(
                                "Invalid model -- only structures, strings, blobs & envelopes can be used as payload types"
                        );
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns the same object passed to the constructor, holding every header written by earlier
     * transmute calls.
     */
    public HttpHeaders getHeaders() {
        return this.headers;
    }

    public HttpTraitsIndex.StructureInfo getStructure(Model shapeModel) {
        // Every envelope model is replaced by the wire envelope model, so all envelopes are looked
        // up as one structure description.
        if (shapeModel instanceof EnvelopeModel) {
            shapeModel = EnvelopeHelper.getWireEnvelopeModel();
        }
        return this.index.getStructure(shapeModel);
    }

    @Override
    public <X extends Value,Y extends Value> X transmute(
        Metrics metrics,
        ServiceModel serviceModel,
        OperationModel operationModel,
        Model shapeModel,
        Y value
    )
        throws SerializationException
    {
        // The value must be a BeanValue or the cast throws ClassCastException; the result is cast
        // unchecked to whatever type the caller expects.
        return (X) doTransmute(metrics, serviceModel, operationModel, shapeModel, (BeanValue) value);
    }
}
