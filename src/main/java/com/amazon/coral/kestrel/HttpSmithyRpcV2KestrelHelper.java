/*
 * Decides whether an HTTP request or reply uses the Smithy RPC v2 protocol, in either its current
 * or its older kestrel form. The smithy-protocol header picks which media type is expected. The
 * content type must then match that type or the event-stream type, ignoring case. A request must
 * also be a POST, and without a content type only an empty payload passes.
 */
package com.amazon.coral.kestrel;

import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Reply;
import com.amazon.coral.service.Request;
import com.amazon.coral.service.http.HttpHeaders;
import com.amazon.coral.util.CharSequenceComparator;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

import java.util.Comparator;

public final class HttpSmithyRpcV2KestrelHelper {

    private static final String OLD_CONTENT_TYPE = "application/vnd.amazon.kestrel";

    private static final String OLD_SMITHY_PROTOCOL = "rpc-v2-kestrel";

    public static final String CONTENT_TYPE = "application/vnd.amazon.sparrowhawk";

    /**
     * Case-insensitive, so "Application/Vnd.Amazon.Sparrowhawk" matches CONTENT_TYPE.
     */
    public static final Comparator<CharSequence> COMPARATOR = CharSequenceComparator.CASE_INSENSITIVE_ORDER;

    public static final String SMITHY_PROTOCOL = "rpc-v2-sparrowhawk";

    private static boolean isContentType(final String mediaType, final CharSequence contentType, final Value payload) {
        final boolean match;

        if (contentType == null) {
            // Without a content type, only an empty payload matches
            if (payload instanceof ByteValue && ((ByteValue) payload).getBytes().length == 0) {
                match = true;
            } else if (payload instanceof BeanValue && ((BeanValue) payload).getObject() == null) {
                match = true;
            } else {
                // Any other payload kind, or a non-empty byte or bean payload, fails the match.
                match = false;
            }
        } else {
            // The event-stream media type is accepted for either protocol version, alongside that
            // version's own type.
            match = valuesMatch(mediaType, contentType)
                    || valuesMatch("application/vnd.amazon.eventstream", contentType);
        }

        return match;
    }

    private static boolean isSmithyRpcV2Kestrel(final CharSequence contentType, final HttpHeaders headers,
            final Value payload) {
        boolean match = false;

        if (headers != null) {
            // The protocol value is compared with equals rather than the case-insensitive
            // comparator; an absent or unrecognised value leaves match false, as do null headers.
            final CharSequence smithyProtocol = headers.getValue("smithy-protocol");
            if (smithyProtocol == null) {
                match = false;
            } else if (smithyProtocol.equals(OLD_SMITHY_PROTOCOL)) {
                match = isContentType(OLD_CONTENT_TYPE, contentType, payload);
            } else if (smithyProtocol.equals(SMITHY_PROTOCOL)) {
                match = isContentType(CONTENT_TYPE, contentType, payload);
            }
        }

        return match;
    }

    /**
     * Unlike isContentType, this leaves out the event-stream type and treats null as no match, so
     * it holds only for the two media types named here.
     */
    public static boolean isSparrowhawkNonEventStreamingContentType(final String contentType) {
        return contentType != null && (valuesMatch(CONTENT_TYPE, contentType) 
                || valuesMatch(OLD_CONTENT_TYPE, contentType));
    }

    public static boolean replyMatchesSmithyRpcV2Kestrel(final Reply reply) {
        // Replies get no verb test. Request matching checks for POST first, ignoring case, so its
        // headers and content type are consulted only for POSTs.
        return isSmithyRpcV2Kestrel(reply.<CharSequence> getAttribute(HttpConstant.HTTP_CONTENT),
                reply.<HttpHeaders> getAttribute(HttpConstant.HTTP_HEADERS), reply.getValue());
    }

    public static boolean requestMatchesSmithyRpcV2Kestrel(final Request request) {
        return valuesMatch("POST", request.<CharSequence> getAttribute(HttpConstant.HTTP_VERB))
                && isSmithyRpcV2Kestrel(request.<CharSequence> getAttribute(HttpConstant.HTTP_CONTENT),
                        request.<HttpHeaders> getAttribute(HttpConstant.HTTP_HEADERS), request.getValue());
    }

    /**
     * The values match when the comparator returns 0, that is, the same characters ignoring case.
     */
    public static boolean valuesMatch(final CharSequence cs1, final CharSequence cs2) {
        return COMPARATOR.compare(cs1, cs2) == 0;
    }
}
