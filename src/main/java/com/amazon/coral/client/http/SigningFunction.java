/*
 * Applies a signing step chosen by the fixed mode. Mode 0 treats the input as a KestrelObject
 * event, and any other mode treats it as a ByteBuffer. Each is passed to the matching static
 * helper in AwsV4SigningClientHandler$1, together with the scheme, the shared reference and the
 * signing key cache.
 */
package com.amazon.coral.client.http;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import kestrel.KestrelObject;

public final class SigningFunction implements Function {
    public final int mode;
    public final AwsV4AuthorizationScheme scheme;
    public final AtomicReference reference;
    public final SigningKeyCache cache;

    public SigningFunction(AwsV4AuthorizationScheme scheme, AtomicReference reference, SigningKeyCache cache, int mode) {
        this.mode = mode;
        this.scheme = scheme;
        this.reference = reference;
        this.cache = cache;
    }

    @Override
    public final Object apply(Object o) {
        switch (mode) {
            case 0:
                return AwsV4SigningClientHandler$1.signKestrelEvent(scheme, reference, cache, (KestrelObject)o);
            default:
                return AwsV4SigningClientHandler$1.signStreamBuffer(scheme, reference, cache, (ByteBuffer)o);
        }
    }
}
