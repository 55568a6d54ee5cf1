/*
 * Builds the request line for an HTTP-bound client call before the payload is serialized.
 * transmute checks that the operation has HttpTraits and looks up the structure info for the input
 * model. assembleUri then produces a URI, either copied verbatim from a URI member or filled into
 * the operation's URI pattern from label and query-map members. transmute records the verb and
 * hands the input to the superclass for the body. The URI and verb are kept as instance state, so
 * getUri and getVerb reflect only the most recent transmute call and return null before the first
 * one.
 */
package com.amazon.coral.client.http;

import app.text.StringUtils;
import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.HttpTraits;
import com.amazon.coral.model.HttpTraitsIndex;
import com.amazon.coral.model.ListModel;
import com.amazon.coral.model.MapModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.model.SimpleModel;
import com.amazon.coral.model.TimestampModel;
import com.amazon.coral.reflect.Invoker;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.service.http.HttpBeanPayloadTransmutingProxy;
import com.amazon.coral.service.http.HttpHeaders;
import com.amazon.coral.service.http.SimpleConversionHelper;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.util.http.uri.UriBuilder;
import com.amazon.coral.util.http.uri.UriPattern;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HttpRequestTransmutingProxy extends HttpBeanPayloadTransmutingProxy {
    /**
     * Overwritten by every transmute call, so it holds the URI of the last request processed.
     */
    private String uri;
    private String verb;
    private final SimpleConversionHelper conversionHelper;

    public HttpRequestTransmutingProxy(HttpTraitsIndex index, HttpHeaders httpHeaders, TransmutingProxy delegate) {
        // Uses the default conversion helper to turn simple member values into URI text.
        this(index, httpHeaders, delegate, SimpleConversionHelper.Default.get());
    }

    public HttpRequestTransmutingProxy(HttpTraitsIndex index,
                                HttpHeaders httpHeaders,
                                TransmutingProxy delegate,
                                SimpleConversionHelper conversionHelper) {
        super(index, httpHeaders, delegate, true);
        this.conversionHelper = conversionHelper;
    }

    /**
     * Takes one of two paths. When the structure has no URI member, it starts from the operation's
     * URI pattern and fills labels and query-map entries from the input object. Otherwise the URI
     * member's value is used verbatim and the pattern is ignored. The result is stored in the uri
     * field rather than returned.
     */
    private void assembleUri(Object parameters, ServiceModel service,
            OperationModel op, HttpTraitsIndex.StructureInfo structInfo) {
        final UriBuilder uriBuilder;
        // A null structure also takes the pattern path. With null parameters no labels or query
        // values are bound, and the pattern's builder is used as is.
        if (structInfo == null || structInfo.getUriMember() == null) {
            final UriPattern pattern = index.getUriPattern(service, op);
            // The pattern path has no other source for a URI, so an operation without a pattern
            // fails here.
            if (pattern == null) {
                throw new RuntimeException("No Uri pattern available for operation");
            }
            uriBuilder = pattern.newBuilder();

            if (parameters != null) {
                for (HttpTraitsIndex.NamedMemberInfo memberInfo : structInfo.getLabeledMembers()) {
                    final String name = memberInfo.getName();
                    final Invoker getter = memberInfo.getGetter();

                    final Model targetModel = memberInfo.getTargetModel();
                    // A simple member adds one label value. A null value is skipped, so the label
                    // stays unbound rather than being rendered as text.
                    if (targetModel instanceof SimpleModel) {
                        String value = convertToString(getter.invoke(parameters), (SimpleModel)targetModel);
                        if (value != null) {
                            uriBuilder.addLabel(name, value);
                        }
                    } else if (targetModel instanceof ListModel) {
                        ListModel listModel = (ListModel) targetModel;
                        // The list model carries only a reference to its member, so the member
                        // model is resolved through the index by its target.
                        Model memberModel = index.getModel(listModel.getMemberModel().getTarget());

                        // Only lists of simple values can be converted to label text.
                        if (!(memberModel instanceof SimpleModel)) {
                            throw new RuntimeException(
                                    ModelIndexes.appendModel("Unexpected member model for ListModel bound to label: ", memberModel));
                        }

                        List<?> elements = (List<?>) getter.invoke(parameters);
                        if (elements != null) {
                            for (Object element : elements) {
                                String value = convertToString(element, (SimpleModel) memberModel);
                                if (value != null) {
                                    uriBuilder.addLabel(name, value);
                                }
                            }
                        }
                    } else {
                        throw new RuntimeException(ModelIndexes.appendModel("Unexpected model type bound to label: ", targetModel));
                    }
                }

                // The query-map member is optional. When present, each of its map entries becomes
                // a query parameter.
                HttpTraitsIndex.MemberInfo queryMapMemberInfo = structInfo.getQueryMapMember();
                if (queryMapMemberInfo != null) {
                    final Model targetModel = queryMapMemberInfo.getTargetModel();
                    if (targetModel instanceof MapModel) {
                        Map<String, Object> map = (Map<String, Object>)queryMapMemberInfo.getGetter().
                                invoke(parameters);
                        // A null map is treated as empty, so no query parameters are added.
                        if (map == null) {
                            map = Collections.emptyMap();
                        }
                        for (String key : map.keySet()) {
                            Object value = map.get(key);
                            // A value may be a single String or a List of Strings. For example,
                            // {tag: [x, y]} adds tag twice. Any other value, including a null
                            // value or a null list element, throws IllegalArgumentException.
                            if (value instanceof String) {
                                uriBuilder.addQueryMapValue(key, (String) value);
                            } else if (value instanceof List<?>) {
                                for (Object o : (List<?>) value) {
                                    if (o instanceof String) {
                                        uriBuilder.addQueryMapValue(key, (String) o);
                                    } else {
                                        throw new IllegalArgumentException(StringUtils.concat(
                                                "Unexpected value type bound to query map key: ", key));
                                    }
                                }
                            } else {
                                throw new IllegalArgumentException(StringUtils.concat(
                                        "Unexpected value type bound to query map key: ", key));
                            }
                        }
                    } else {
                        throw new IllegalArgumentException(ModelIndexes.appendModel(
                                "Unexpected model type bound to query map: ", targetModel));
                    }
                }
            }
        } else {
            // On the raw URI path, the member's value is converted with String.valueOf and must
            // not be null.
            Object rawValue = structInfo.getUriMember().getGetter().invoke(parameters);
            if (rawValue == null) {
                throw new RuntimeException("Raw URI field may not be left null");
            }
            uri = String.valueOf(rawValue);
            return;
        }
        // Only the pattern path reaches this line, because the raw branch returns early.
        uri = uriBuilder.newUri().toString();
    }

    /**
     * Returns null for a null value so callers can skip it. For a TimestampModel the value must be
     * a java.util.Date, and it is written with ISO_INSTANT as a UTC instant ending in Z. All other
     * simple values go through the conversion helper.
     */
    private String convertToString(Object value, SimpleModel model) {
        if (value == null) {
            return null;
        }
        if (model instanceof TimestampModel) {
            return DateTimeFormatter.ISO_INSTANT.format(((Date) value).toInstant());
        } else {
            return conversionHelper.convertToString(value, model).toString();
        }
    }

    public String getUri() {
        return uri;
    }

    public String getVerb() {
        return verb;
    }

    @Override
    public <X extends Value, Y extends Value> X transmute(Metrics metrics, ServiceModel service, OperationModel op, Model model, Y in) throws SerializationException {
        // HttpTraits is required because it supplies the verb recorded below.
        HttpTraits opTraits = op.getTraits(HttpTraits.class);
        if (opTraits == null) {
            throw new RuntimeException("Operation must have HttpTraits to be used with Http bindings");
        }

        HttpTraitsIndex.StructureInfo structInfo = null;
        // The input must be a BeanValue wrapping the parameters object; a null input means no
        // parameters.
        Object parameters = in == null ? null : ((BeanValue<?>)in).getObject();
        // A non-null object without a model cannot be mapped to URI members, so it is rejected.
        if (parameters != null && model == null) {
            throw new IllegalArgumentException("Received non-null object for null model.");
        }
        if (model != null) {
            structInfo = this.index.getStructure(model);
        }

        // The URI and verb are stored before the superclass call, so they are ready once transmute
        // returns. If assembleUri throws, verb keeps the value from the previous call.
        assembleUri(parameters, service, op, structInfo);
        verb = opTraits.getVerb();
        return super.transmute(metrics, service, op, model, in);
    }
}
