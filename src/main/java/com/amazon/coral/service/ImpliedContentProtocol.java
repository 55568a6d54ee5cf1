/*
 * Converts beans to bytes and back by handing the whole conversion to two TransmutingProxy
 * instances, one for replies and one for requests. A single BeanMarshaler is built in the
 * constructor and returned by every createMarshaler call. The reported content type is always
 * application/octet-stream.
 */
package com.amazon.coral.service;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

/**
 * A content protocol where the data format is implied rather than being
 * explicitly specified somehow.
 */
class ImpliedContentProtocol implements ContentProtocol {

    public ImpliedContentProtocol(final TransmutingProxy requestProxy,
                                  final TransmutingProxy replyProxy) {
        if (requestProxy == null || replyProxy == null) {
            throw new IllegalArgumentException();
        }
        this._requestProxy = requestProxy;
        this._replyProxy = replyProxy;
        this._marshaler = new BeanMarshaler() {
            @Override
            public byte[] marshal(final Object obj, final Metrics metrics)
            {
                // Sends the bean through the reply proxy; a null result becomes an empty byte
                // array, and any result other than a ByteValue throws InternalFailure.
                Value result = _replyProxy.transmute(metrics, null, null, null, new BeanValue(obj));
                if (result == null) {
                    return new byte[0];
                } else if (!(result instanceof ByteValue)) {
                    throw new InternalFailure();
                }
                return ((ByteValue)result).getBytes();
            }

            @Override
            public Object unmarshal(final byte[] bytes,
                                    final Class<?> klass,
                                    final Metrics metrics)
            {
                // Sends the bytes through the request proxy; a null result yields null, and any
                // result other than a BeanValue throws InternalFailure.
                Value result = _requestProxy.transmute(metrics, null, null, null, new ByteValue(bytes));
                if (result == null) {
                    return null;
                } else if (!(result instanceof BeanValue)) {
                    throw new InternalFailure();
                }
                return ((BeanValue)result).getObject();
            }
        };
    }

    @Override
    public BeanMarshaler createMarshaler() {
        return this._marshaler;
    }

    @Override
    public String getMimeType() {
        return "application/octet-stream";
    }

    private final TransmutingProxy _requestProxy;
    private final TransmutingProxy _replyProxy;
    private final BeanMarshaler _marshaler;

}
