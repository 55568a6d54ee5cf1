/*
 * A test double for an HTTP wire protocol whose base operations throw, plus a read-only wrapper.
 * The mock is layered: the header getters and mutators, the verb, the URI and the reply calls
 * throw, while the metadata methods, the has checks, the verb checks, the plural header getters
 * and the original-URI and original-query getters call those base methods, so a subclass that
 * overrides a few of them gets the rest. The nested ReadOnly class wraps any HttpWireProtocol,
 * forwards its other getters and checks to it, throws on each add, dispose and reply call, and its
 * unsupported view throws on every call.
 */
package com.amazon.coral.test;

import com.amazon.coral.service.HttpWireProtocol;
import com.amazon.coral.service.WireProtocol;
import com.amazon.coral.service.http.QueryStringMap;
import com.amazon.coral.value.StreamContext;

import java.util.Arrays;
import java.util.Collections;

/**
 * Mock implementation of {@link HttpWireProtocol} whose methods mostly throw
 * {@link UnsupportedOperationException}.
 *
 * Note: This implementation always returns false on {@link #isReadOnly()}.
 * You must override that method if this wire protocol has read-only semantics.
 */
public class MockHttpWireProtocol implements HttpWireProtocol, HttpWireProtocol.UnsupportedOperations {

    @Override
    public final UnsupportedOperations UNSUPPORTED_API() {
        return this;
    }

    @Override
    public void addResponseHeader(CharSequence key, CharSequence value)
            throws IllegalStateException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addResponseHeaders(CharSequence key, CharSequence... values)
            throws IllegalStateException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addResponseMetadata(CharSequence key, CharSequence value) {
        // Metadata calls are routed to the matching header call, so overriding addResponseHeader
        // also changes this; the same holds for the other metadata methods below.
        addResponseHeader(key, value);
    }

    @Override
    public void deleteResponseHeader(CharSequence key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteResponseMetadata(CharSequence key) {
        deleteResponseHeader(key);
    }

    @Override
    public void dispose() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer getLocalPort() {
        throw new UnsupportedOperationException();
    }

    @Override
    public QueryStringMap getOriginalQueryStringMap() {
        // The mock keeps no separate original request, so the original query map and URI are
        // whatever the current getters return.
        return getQueryStringMap();
    }

    @Override
    public CharSequence getOriginalRequestUri() {
        return getRequestUri();
    }

    @Override
    public QueryStringMap getQueryStringMap() {
        throw new UnsupportedOperationException();
    }

    @Override
    public WireProtocol getReadOnly() {
        // Each call wraps this mock in a new ReadOnly, so reads made through the view reach any
        // overrides in a subclass of this mock.
        return new MockHttpWireProtocol.ReadOnly(this);
    }

    @Override
    public Long getRequestContentLength() {
        throw new UnsupportedOperationException();
    }

    @Override
    public CharSequence getRequestHeader(CharSequence key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterable<CharSequence> getRequestHeaderNames() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterable<CharSequence> getRequestHeaders(CharSequence key) {
        // A single getRequestHeader lookup stands in for all values of the header: a value "a"
        // gives the one-element list ["a"], null gives an empty list, and more than one value is
        // never returned. Arrays.asList yields a fixed-size list, so callers cannot add to it.
        final CharSequence value = getRequestHeader(key);

        return (value == null)
                ? Collections.<CharSequence>emptyList()
                : Arrays.asList(value);
    }

    @Override
    public Iterable<CharSequence> getRequestMetadataKeys() {
        return getRequestHeaderNames();
    }

    @Override
    public CharSequence getRequestMetadataValue(CharSequence key) {
        return getRequestHeader(key);
    }

    @Override
    public CharSequence getRequestUri() {
        throw new UnsupportedOperationException();
    }

    @Override
    public CharSequence getRequestUrl() {
        throw new UnsupportedOperationException();
    }

    @Override
    public CharSequence getRequestVerb() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer getResponseCode() {
        throw new UnsupportedOperationException();
    }

    @Override
    public CharSequence getResponseHeader(CharSequence key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterable<CharSequence> getResponseHeaderNames() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterable<CharSequence> getResponseHeaders(CharSequence key) {
        // Same one-or-none rule as getRequestHeaders, built on getResponseHeader.
        final CharSequence value = getResponseHeader(key);

        return (value == null)
                ? Collections.<CharSequence>emptyList()
                : Arrays.asList(value);
    }

    @Override
    public Iterable<CharSequence> getResponseMetadataKeys() {
        return getResponseHeaderNames();
    }

    @Override
    public CharSequence getResponseMetadataValue(CharSequence key) {
        return getResponseHeader(key);
    }

    @Override
    public boolean hasRequestHeader(CharSequence key) {
        // Presence means any non-null value from getRequestHeader, even a blank one.
        return getRequestHeader(key) != null;
    }

    @Override
    public boolean hasRequestMetadata(CharSequence key) {
        return hasRequestHeader(key);
    }

    @Override
    public boolean hasResponseHeader(CharSequence key) {
        return getResponseHeader(key) != null;
    }

    @Override
    public boolean hasResponseMetadata(CharSequence key) {
        return hasResponseHeader(key);
    }

    @Override
    public boolean isDELETE() {
        // The match uses String.equals, so it is case-sensitive and only a String verb can match:
        // "delete" or a StringBuilder holding DELETE gives false, and a null verb gives false
        // rather than throwing.
        return "DELETE".equals(getRequestVerb());
    }

    @Override
    public boolean isGET() {
        return "GET".equals(getRequestVerb());
    }

    @Override
    public boolean isGETorHEAD() {
        // Calls getRequestVerb up to twice, once through isGET and, when that is false, again
        // through isHEAD.
        return isGET() || isHEAD();
    }

    @Override
    public boolean isHEAD() {
        return "HEAD".equals(getRequestVerb());
    }

    @Override
    public boolean isPOST() {
        return "POST".equals(getRequestVerb());
    }

    @Override
    public boolean isPUT() {
        return "PUT".equals(getRequestVerb());
    }

    @Override
    public boolean isReadOnly() {
        // Constant false, so a subclass with read-only behaviour must override it; the ReadOnly
        // view returns true instead.
        return false;
    }

    @Override
    public void overwriteRequestUri(CharSequence uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void overwriteResponseHeader(CharSequence key, CharSequence value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void overwriteResponseHeaders(CharSequence key, CharSequence... values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void overwriteResponseMetadata(CharSequence key, CharSequence value) {
        overwriteResponseHeader(key, value);
    }

    @Override
    public void replyWith(byte[] payload, String contentType, int contentLength) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void replyWith(StreamContext.OutputStreamCallback callback, Long contentLength, String contentType, int contentLength2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void replyWith(Object payload, int contentLength) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void replyWith(int contentLength) {
        throw new UnsupportedOperationException();
    }

    /**
     * Readonly view of {@link HttpWireProtocol}.
     */
    public static class ReadOnly implements HttpWireProtocol {
        /**
         * Not checked for null; every forwarded read goes straight to it, so a null delegate fails
         * on the first such call.
         */
        private final HttpWireProtocol delegate;

        public ReadOnly(final HttpWireProtocol delegate) {
            this.delegate = delegate;
        }

        @Override
        public UnsupportedOperations UNSUPPORTED_API() {
            // Builds a new anonymous object on each call whose every method throws, so the delete
            // and overwrite operations are not passed to the delegate's own view.
            return new UnsupportedOperations() {
                @Override
                public void deleteResponseHeader(CharSequence key) {
                    throw new UnsupportedOperationException();
                }

                @Override
                public void deleteResponseMetadata(CharSequence key) {
                    throw new UnsupportedOperationException();
                }

                @Override
                public void overwriteRequestUri(CharSequence uri) {
                    throw new UnsupportedOperationException();
                }

                @Override
                public void overwriteResponseHeader(CharSequence key, CharSequence value) {
                    throw new UnsupportedOperationException();
                }

                @Override
                public void overwriteResponseHeaders(CharSequence key, CharSequence... values) {
                    throw new UnsupportedOperationException();
                }

                @Override
                public void overwriteResponseMetadata(CharSequence key, CharSequence value) {
                    throw new UnsupportedOperationException();
                }
            };
        }

        @Override
        public boolean isReadOnly() {
            // Always true here, whatever the delegate reports.
            return true;
        }

        @Override
        public void addResponseHeader(CharSequence key, CharSequence value)
                throws IllegalStateException {
            // All add calls throw, and addResponseMetadata throws directly rather than routing to
            // addResponseHeader as the mock does.
            throw new UnsupportedOperationException();
        }

        @Override
        public void addResponseHeaders(CharSequence key, CharSequence... values)
                throws IllegalStateException {
            throw new UnsupportedOperationException();
        }

        @Override
        public void addResponseMetadata(CharSequence key, CharSequence value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void dispose() {
            // Dispose is not forwarded, so disposing the view never touches the delegate.
            throw new UnsupportedOperationException();
        }

        @Override
        public Integer getLocalPort() {
            // The getters and checks from here through isPUT forward to the delegate, so derived
            // answers such as getRequestHeaders or isGETorHEAD come from the delegate's own logic
            // rather than this class.
            return delegate.getLocalPort();
        }

        @Override
        public QueryStringMap getOriginalQueryStringMap() {
            return delegate.getOriginalQueryStringMap();
        }

        @Override
        public CharSequence getOriginalRequestUri() {
            return delegate.getOriginalRequestUri();
        }

        @Override
        public QueryStringMap getQueryStringMap() {
            return delegate.getQueryStringMap();
        }

        @Override
        public WireProtocol getReadOnly() {
            // Already read-only, so it returns itself instead of wrapping again.
            return this;
        }

        @Override
        public Long getRequestContentLength() {
            return delegate.getRequestContentLength();
        }

        @Override
        public CharSequence getRequestHeader(CharSequence key) {
            return delegate.getRequestHeader(key);
        }

        @Override
        public Iterable<CharSequence> getRequestHeaderNames() {
            return delegate.getRequestHeaderNames();
        }

        @Override
        public Iterable<CharSequence> getRequestHeaders(CharSequence key) {
            return delegate.getRequestHeaders(key);
        }

        @Override
        public Iterable<CharSequence> getRequestMetadataKeys() {
            return delegate.getRequestMetadataKeys();
        }

        @Override
        public CharSequence getRequestMetadataValue(CharSequence key) {
            return delegate.getRequestMetadataValue(key);
        }

        @Override
        public CharSequence getRequestUri() {
            return delegate.getRequestUri();
        }

        @Override
        public CharSequence getRequestUrl() {
            return delegate.getRequestUrl();
        }

        @Override
        public CharSequence getRequestVerb() {
            return delegate.getRequestVerb();
        }

        @Override
        public Integer getResponseCode() {
            return delegate.getResponseCode();
        }

        @Override
        public CharSequence getResponseHeader(CharSequence key) {
            return delegate.getResponseHeader(key);
        }

        @Override
        public Iterable<CharSequence> getResponseHeaderNames() {
            return delegate.getResponseHeaderNames();
        }

        @Override
        public Iterable<CharSequence> getResponseHeaders(CharSequence key) {
            return delegate.getResponseHeaders(key);
        }

        @Override
        public Iterable<CharSequence> getResponseMetadataKeys() {
            return delegate.getResponseMetadataKeys();
        }

        @Override
        public CharSequence getResponseMetadataValue(CharSequence key) {
            return delegate.getResponseMetadataValue(key);
        }

        @Override
        public boolean hasRequestHeader(CharSequence key) {
            return delegate.hasRequestHeader(key);
        }

        @Override
        public boolean hasRequestMetadata(CharSequence key) {
            return delegate.hasRequestMetadata(key);
        }

        @Override
        public boolean hasResponseHeader(CharSequence key) {
            return delegate.hasResponseHeader(key);
        }

        @Override
        public boolean hasResponseMetadata(CharSequence key) {
            return delegate.hasResponseMetadata(key);
        }

        @Override
        public boolean isDELETE() {
            return delegate.isDELETE();
        }

        @Override
        public boolean isGET() {
            return delegate.isGET();
        }

        @Override
        public boolean isGETorHEAD() {
            return delegate.isGETorHEAD();
        }

        @Override
        public boolean isHEAD() {
            return delegate.isHEAD();
        }

        @Override
        public boolean isPOST() {
            return delegate.isPOST();
        }

        @Override
        public boolean isPUT() {
            return delegate.isPUT();
        }

        @Override
        public void replyWith(byte[] payload, String contentType, int contentLength) {
            // Every reply overload throws, so no response can be sent through the view.
            throw new UnsupportedOperationException();
        }

        @Override
        public void replyWith(StreamContext.OutputStreamCallback callback, Long contentLength, String contentType, int contentLength2) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void replyWith(Object payload, int contentLength) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void replyWith(int contentLength) {
            throw new UnsupportedOperationException();
        }
    }
}
