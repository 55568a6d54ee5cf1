/*
 * Adds request-URI binding on top of the payload and header binding of its parent class. transmute
 * first lets the parent build the bean, then fills members bound to path or query labels from the
 * URI match, a member that takes the whole URI string, and a map member that takes the query
 * string. The URI, its match and the headers are fixed per instance, so each instance serves a
 * single request.
 */
package com.amazon.coral.service.http;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.HttpTraitsIndex;
import com.amazon.coral.model.ListModel;
import com.amazon.coral.model.MapModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.model.SimpleModel;
import com.amazon.coral.model.StringModel;
import com.amazon.coral.reflect.Invoker;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.util.UrlEncoder;
import com.amazon.coral.util.http.uri.Match;
import com.amazon.coral.util.http.uri.QueryStringParser;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Extends the behavior of the HTTP transmuter to support requests and label traits.
 */
public class HttpRequestTransmutingProxy
        extends HttpPayloadBeanTransmutingProxy {
    /**
     * One decoder is shared by every instance and used to percent-decode label text before
     * conversion.
     */
    private static final UrlEncoder URL_ENCODER = new UrlEncoder();

    private final CharSequence uri;
    private final Match uriMatch;
    private final SimpleConversionHelper converter;

    public HttpRequestTransmutingProxy(final HttpTraitsIndex index,
            final CharSequence uri,
            final Match uriMatch,
            final HttpHeaders headers,
            final TransmutingProxy delegate,
            final SimpleConversionHelper converter) {
        // The parent gets the default converter and the strict flag from the system property. The
        // converter passed here is used only for label and path values in this class.
        super(index, delegate);
        // The headers are stored in the parent, so header binding during transmute uses them; a
        // null is rejected there.
        setHeaders(headers);
        this.uri = Objects.requireNonNull(uri, "uri");
        this.uriMatch = Objects.requireNonNull(uriMatch, "uriMatch");
        this.converter = Objects.requireNonNull(converter, "converter");
    }

    public HttpRequestTransmutingProxy(final HttpTraitsIndex index,
            final CharSequence uri,
            final Match uriMatch,
            final HttpHeaders headers,
            final TransmutingProxy delegate) {
        this(index, uri, uriMatch, headers, delegate, SimpleConversionHelper.Default.get());
    }

    /**
     * Path labels go through this class's path parser and decoder, while other labels use the
     * parent's setMember, which takes the first value without URL-decoding it here.
     */
    private void contributeLabels(final Object target, final HttpTraitsIndex.StructureInfo info) {
        for (final HttpTraitsIndex.NamedMemberInfo labeledMemberInfo : info.getLabeledMembers()) {
            final String name = labeledMemberInfo.getName();
            final Iterable<CharSequence> values = this.uriMatch.getLabelValues(name);
            if (this.uriMatch.isPathLabel(name)) {
                setPathMember(target, labeledMemberInfo, values);
            } else {
                setMember(target, labeledMemberInfo, values);
            }
        }
        // A member bound to the whole URI receives the string form of the request URI.
        if (info.getUriMember() != null) {
            final Invoker setter = info.getUriMember().getSetter();
            setter.invoke(target, uri == null ? null : uri.toString());
        }
    }
    
    /**
     * Fills a map member with the parsed query string; a request with no query leaves the member
     * unset.
     */
    private void contributeQueryString(final Object target, final HttpTraitsIndex.StructureInfo info) {
        final HttpTraitsIndex.MemberInfo queryStringMember = info.getQueryMapMember();
        if (queryStringMember == null) {
            return;
        }

        final CharSequence q = QueryStringParser.getQuery(uri);
        if (q == null) {
            return;
        }

        final Invoker setter = queryStringMember.getSetter();
        final Model model = queryStringMember.getTargetModel();
        // Like header maps, the member must be a map of strings or of lists; other shapes fail
        // with a bare RuntimeException.
        if (!(model instanceof MapModel)) {
            // TODO: proper message
            throw new RuntimeException();
        }
        final MapModel mapModel = (MapModel) model;
        final Model valueModel = this.index.getModel(mapModel.getValueModel().getTarget());

        final Object value;
        if (valueModel instanceof StringModel) {
            value = QueryStringParser.toMapOfStrings(q);
        } else if (valueModel instanceof ListModel) {
            value = QueryStringParser.toMapOfLists(q);
        } else {
            // TODO: proper message
            throw new RuntimeException();
        }
        setter.invoke(target, value);
    }

    private static CharSequence decode(final CharSequence v) {
        return URL_ENCODER.decode(v);
    }

    /**
     * Private, so it does not override the parent's method of the same signature. Unlike the
     * parent's version, the last value wins: the loop keeps overwriting valueStr.
     */
    private Object getValueForSetter(final Iterable<CharSequence> values, final Model model) {
        CharSequence valueStr = null;
        for (final CharSequence c : values) {
            valueStr = c.toString();
        }
        if (valueStr == null) {
            return null;
        }

        final Object value;
        // The value is percent-decoded before conversion, so "a%20b" reaches the converter as "a
        // b".
        if (model instanceof SimpleModel) {
            value = this.converter.convertTo(decode(valueStr), (SimpleModel) model);
        } else if (model instanceof ListModel) {
            final ListModel lm = (ListModel) model;
            final Model memberModel = this.index.getModel(lm.getMemberModel().getTarget());
            if (!(memberModel instanceof SimpleModel)) {
                throw new RuntimeException(ModelIndexes.appendModel("Unexpected member model for ListModel bound to label: ", memberModel));
            }
            // The undecoded string is split first, so an encoded slash such as %2F stays inside
            // its segment instead of creating a new one.
            return parseLabelPath(valueStr, (SimpleModel) memberModel);
        } else {
            throw new RuntimeException(ModelIndexes.appendModel("Unexpected model type bound to label: ", model));
        }
        return value;
    }

    /**
     * Takes the half-open range [start, endExclusive), decodes it, and converts it to the segment
     * model.
     */
    private Object handleParam(
            final CharSequence value, final int start, final int endExclusive, final SimpleModel model) {
        final CharSequence v = value.subSequence(start, endExclusive);
        return this.converter.convertTo(decode(v), model);
    }

    /**
     * Parses a label path with model.
     *
     * @param value The value to parse.
     * @param model The model for each path label segment.
     *
     * @return Parsed values.
     */
    public List<Object> parseLabelPath(final CharSequence value, final SimpleModel model) {
        // Splits on '/' and converts each segment. For example, "a/b/c" gives the segments "a",
        // "b" and "c". An empty segment, as in "a//b", is still converted, and only null results
        // are dropped.
        final ArrayList<Object> parts = new ArrayList<>();
        int j = 0;
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) == '/') {
                final Object p = handleParam(value, j, i, model);
                if (p != null) {
                    parts.add(p);
                }
                j = i + 1;
            }
        }
        // The text after the last slash, or the whole value if there is no slash, becomes the
        // final segment; a trailing slash makes it empty.
        final Object p = handleParam(value, j, value.length(), model);
        if (p != null) {
            parts.add(p);
        }
        return parts;
    }

    /**
     * Sets a label member explicitly from a URL label.
     *
     * @param binding The binding object to inspect (and, potentially, modify).
     * @param info The member info.
     * @param values The label values.
     *
     * @deprecated Please use {@link #setPathMember(Object, HttpTraitsIndex.NamedMemberInfo, Iterable)}
     */
    @Deprecated
    public void setLabelMember(final Object binding, final HttpTraitsIndex.NamedMemberInfo info,
            final Iterable<CharSequence> values) {
        setPathMember(binding, info, values);
    }

    /**
     * Sets a path label member from a URL path label.
     *
     * @param binding The binding object to inspect (and, potentially, modify).
     * @param info The member info.
     * @param values The label values.
     */
    public void setPathMember(final Object binding, final HttpTraitsIndex.NamedMemberInfo info,
            final Iterable<CharSequence> values) {
        // A null or empty-result value leaves the member as the payload or headers left it.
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
     * Transmutes a request value into a bean value, binding URI labels and the query string.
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
        // The parent builds the bean from the payload and headers first; URI labels and the query
        // string are then applied on top, so they overwrite any of those members with the same
        // binding.
        final BeanValue result = (BeanValue) super.transmute(metrics, service, operationModel, inputModel, i);
        final Object target = result.getObject();
        // The target is null only when there is no input model, which produces the parent's empty
        // bean; then there is nothing to bind.
        if (target != null) {
            final HttpTraitsIndex.StructureInfo info = this.getStructure(inputModel);
            contributeLabels(target, info);
            contributeQueryString(target, info);
        }
        return (X) result;
    }
}
