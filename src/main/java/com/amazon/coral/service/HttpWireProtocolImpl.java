/*
 * Gives a user handler access to one job's HTTP request and reply. It reads request attributes and
 * headers, and writes reply headers, status and body. Every reply-header write goes through
 * ProtectedHeaders, which wraps the job's reply header collection and locks each name once it has
 * been written. A later plain add or remove of that name throws unless the overwrite or delete
 * methods of UNSUPPORTED_API clear the lock first. The replyWith variants only work while the job
 * attribute USER_HANDLER_BEFORE is TRUE, and they finish the job. After dispose(), every method
 * that calls checkDisposed throws, including reads made through a ReadOnly view.
 */
package com.amazon.coral.service;

import com.google.common.base.Preconditions;
import com.amazon.coral.profiler.DoNotTraceMethod;
import com.amazon.coral.service.http.BasicHttpHeaders;
import com.amazon.coral.service.http.DeletableHttpHeaders;
import com.amazon.coral.service.http.HttpHeaders;
import com.amazon.coral.service.http.QueryStringMap;
import com.amazon.coral.util.CharSequenceHashFunctor;
import com.amazon.coral.util.CharSequenceHashMap;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.StreamContext;
import com.amazon.coral.value.StreamContextValue;
import com.amazon.coral.value.basic.BasicStreamContext;

import java.util.Collections;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Provides a class-oriented API onto {@link HandlerContext} for HTTP-like
 * protocols.
 *
 * @see HandlerContext
 */
class HttpWireProtocolImpl implements HttpWireProtocol {
    /**
     * Logger for this class.
     */
    private static final Logger LOG = LogManager.getLogger(UserHandler.class);

    /**
     * An empty byte array to use for reply bodies when no content is required.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * The unsupported operations implementation.
     */
    private final HttpWireProtocol.UnsupportedOperations _unsupported;

    /**
     * Whether or not this protocol instance has been disposed.
     */
    private volatile boolean _disposed;

    /**
     * The context that corresponds to this protocol instance.
     */
    private final HandlerContext _context;

    /**
     * The job this protocol instance is associated with.
     */
    private final Job _job;

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpWireProtocol.UnsupportedOperations UNSUPPORTED_API() {
        // Returns the one UnsupportedImpl built in the constructor. This accessor does no disposal
        // check, but each method of the returned object checks the host instance before doing
        // anything.
        return _unsupported;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WireProtocol getReadOnly() {
        // Each call builds a new wrapper over this instance, so disposing this instance also makes
        // reads through any wrapper handed out earlier throw IllegalStateException.
        return new ReadOnly(this);
    }

    /**
     * Used to pass through unsupported operations from this protocol instance.
     */
    public static class UnsupportedImpl implements UnsupportedOperations {
        /**
         * The host protocol instance.
         */
        private final HttpWireProtocolImpl _protocol;

        /**
         * The job this protocol instance is associated with.
         */
        private final Job _job;

        /**
         * Create a new instance which delegates to the given protocol.
         *
         * @param protocol
         *            The protocol instance to delegate to.
         */
        public UnsupportedImpl(final HttpWireProtocolImpl protocol) {
            _protocol = protocol;
            // Works only because the host constructor assigns _job before it builds this object;
            // otherwise this would copy null.
            _job = protocol._job;
        }

        @Override
        public void deleteResponseHeader(final CharSequence name) {
            // Deletes a header even if it is locked: clear the lock, remove the values, then lock
            // the name again so a later plain add cannot bring the header back.
            _protocol.checkDisposed();

            if (name == null) {
                throw new IllegalArgumentException();
            }

            // Installs the protecting wrapper on the reply on first use; later calls get back the
            // same wrapper and its lock set.
            final ProtectedHeaders headers = ProtectedHeaders
                    .getProtectedHeaders(_job);

            // Must come before removeHeaderValues, which throws IllegalStateException for any name
            // still locked.
            headers.clearProtection(name);
            headers.removeHeaderValues(name);
            // Re-locking an absent header means addResponseHeader("Content-Type", ...) will throw
            // after this call, while overwriteResponseHeader will still work.
            headers.makeReadOnly(name);
        }

        @Override
        public void deleteResponseMetadata(final CharSequence name) {
            // Metadata here is the same thing as headers, so this is a pure alias.
            deleteResponseHeader(name);
        }

        @Override
        public void overwriteRequestUri(final CharSequence uri) {
            // Only the HTTP_URI attribute changes; HTTP_ORIGINAL_URI stays as it was, so
            // getOriginalRequestUri keeps the client's URI while getRequestUri and
            // getQueryStringMap see the new one.
            _protocol.checkDisposed();

            if (uri == null) {
                throw new IllegalArgumentException();
            }

            // The value is stored as a String snapshot, so later changes to a mutable CharSequence
            // argument do not reach the request.
            _job.getRequest()
                    .setAttribute(HttpConstant.HTTP_URI, uri.toString());
        }

        @Override
        public void overwriteResponseHeader(final CharSequence name,
                final CharSequence value) {
            _protocol.checkDisposed();

            if ((name == null) || (value == null)) {
                throw new IllegalArgumentException();
            }

            // The null checks above repeat inside overwriteResponseHeaders; this wrapper only
            // adapts one value to the varargs form.
            overwriteResponseHeaders(name, value);
        }

        @Override
        public void overwriteResponseHeaders(final CharSequence name,
                final CharSequence... values) {
            // Every value is checked before anything is touched, so a null in the middle of the
            // array leaves the headers exactly as they were.
            _protocol.checkDisposed();

            if ((name == null) || (values == null)) {
                throw new IllegalArgumentException();
            }

            for (final CharSequence value : values) {
                if (value == null) {
                    throw new IllegalArgumentException();
                }
            }

            final ProtectedHeaders headers = ProtectedHeaders
                    .getProtectedHeaders(_job);

            // Example: "X-A" was added earlier and is locked; overwriting with "1","2" clears the
            // lock, drops the old values, then addResponseHeaders adds both and locks "X-A" again.
            headers.clearProtection(name);
            headers.removeHeaderValues(name);
            // Goes through the host's add path, which finds the same installed wrapper and
            // re-locks the name after adding.
            _protocol.addResponseHeaders(name, values);
        }

        @Override
        public void overwriteResponseMetadata(final CharSequence name,
                final CharSequence value) {
            overwriteResponseHeader(name, value);
        }
    }

    /**
     * Provides a read-only view over {@link HttpWireProtocol}.
     */
    public static class ReadOnly implements HttpWireProtocol {
        /**
         * This instance's delegate.
         */
        private final HttpWireProtocolImpl _delegate;

        /**
         * @param protocol
         *            The protocol instance to delegate reads to.
         */
        public ReadOnly(final HttpWireProtocolImpl protocol) {
            // Keeps the concrete implementation so that every read below can forward to it
            // unchanged.
            _delegate = protocol;
        }

        @Override
        public void addResponseHeader(final CharSequence name,
                final CharSequence value) throws IllegalStateException {
            // Writes throw UnsupportedOperationException, not the IllegalStateException named in
            // the throws clause, so callers that catch only IllegalStateException will not catch
            // this.
            throw new UnsupportedOperationException(
                    "This protocol instance is read-only.");
        }

        @Override
        public void addResponseHeaders(final CharSequence name,
                final CharSequence... values) throws IllegalStateException {
            throw new UnsupportedOperationException(
                    "This protocol instance is read-only.");
        }

        @Override
        public void addResponseMetadata(final CharSequence name,
                final CharSequence value) {
            throw new UnsupportedOperationException(
                    "This protocol instance is read-only.");
        }

        @Override
        public void dispose() {
            // Blocking dispose through the view keeps a holder of the view from ending the host's
            // usable scope.
            throw new UnsupportedOperationException(
                    "This protocol instance is read-only.");
        }

        @Override
        public Integer getLocalPort() {
            // Reads forward to the host and so are still subject to its disposal check.
            return _delegate.getLocalPort();
        }

        @Override
        public QueryStringMap getOriginalQueryStringMap() {
            return _delegate.getOriginalQueryStringMap();
        }

        @Override
        public CharSequence getOriginalRequestUri() {
            return _delegate.getOriginalRequestUri();
        }

        @Override
        public QueryStringMap getQueryStringMap() {
            return _delegate.getQueryStringMap();
        }

        @Override
        public WireProtocol getReadOnly() {
            // The view is already read-only, so it returns itself rather than wrapping again.
            return this;
        }

        @Override
        public Long getRequestContentLength() {
            return _delegate.getRequestContentLength();
        }

        @Override
        public CharSequence getRequestHeader(final CharSequence name) {
            return _delegate.getRequestHeader(name);
        }

        @Override
        public Iterable<CharSequence> getRequestHeaderNames() {
            return _delegate.getRequestHeaderNames();
        }

        @Override
        public Iterable<CharSequence> getRequestHeaders(final CharSequence name) {
            return _delegate.getRequestHeaders(name);
        }

        @Override
        public Iterable<CharSequence> getRequestMetadataKeys() {
            return _delegate.getRequestMetadataKeys();
        }

        @Override
        public CharSequence getRequestMetadataValue(final CharSequence key) {
            return _delegate.getRequestMetadataValue(key);
        }

        @Override
        public CharSequence getRequestUri() {
            return _delegate.getRequestUri();
        }

        @Override
        public CharSequence getRequestUrl() {
            return _delegate.getRequestUrl();
        }

        @Override
        public CharSequence getRequestVerb() {
            return _delegate.getRequestVerb();
        }

        @Override
        public Integer getResponseCode() {
            return _delegate.getResponseCode();
        }

        @Override
        public CharSequence getResponseHeader(final CharSequence name) {
            return _delegate.getResponseHeader(name);
        }

        @Override
        public Iterable<CharSequence> getResponseHeaderNames() {
            return _delegate.getResponseHeaderNames();
        }

        @Override
        public Iterable<CharSequence> getResponseHeaders(final CharSequence name) {
            return _delegate.getResponseHeaders(name);
        }

        @Override
        public Iterable<CharSequence> getResponseMetadataKeys() {
            return _delegate.getResponseMetadataKeys();
        }

        @Override
        public CharSequence getResponseMetadataValue(final CharSequence key) {
            return _delegate.getResponseMetadataValue(key);
        }

        @Override
        public boolean hasRequestHeader(final CharSequence name) {
            return _delegate.hasRequestHeader(name);
        }

        @Override
        public boolean hasRequestMetadata(final CharSequence key) {
            return _delegate.hasRequestMetadata(key);
        }

        @Override
        public boolean hasResponseHeader(final CharSequence name) {
            return _delegate.hasResponseHeader(name);
        }

        @Override
        public boolean hasResponseMetadata(final CharSequence key) {
            return _delegate.hasResponseMetadata(key);
        }

        @Override
        public boolean isDELETE() {
            return _delegate.isDELETE();
        }

        @Override
        public boolean isGET() {
            return _delegate.isGET();
        }

        @Override
        public boolean isGETorHEAD() {
            return _delegate.isGETorHEAD();
        }

        @Override
        public boolean isHEAD() {
            return _delegate.isHEAD();
        }

        @Override
        public boolean isPOST() {
            return _delegate.isPOST();
        }

        @Override
        public boolean isPUT() {
            return _delegate.isPUT();
        }

        @Override
        public boolean isReadOnly() {
            // Lets callers check before writing instead of catching UnsupportedOperationException.
            return true;
        }

        @Override
        public void replyWith(final byte[] body, final String contentType,
                final int statusCode) {
            // Every reply path is refused, so a view holder can never finish the job.
            throw new UnsupportedOperationException(
                    "This protocol instance is read-only.");
        }

        @Override
        public void replyWith(
                final com.amazon.coral.value.StreamContext.OutputStreamCallback bodyCallback,
                final Long declaredContentLength, final String contentType,
                final int statusCode) {
            throw new UnsupportedOperationException(
                    "This protocol instance is read-only.");
        }

        @Override
        public void replyWith(final int statusCode) {
            throw new UnsupportedOperationException(
                    "This protocol instance is read-only.");
        }

        @Override
        public void replyWith(final Object bean, final int statusCode) {
            throw new UnsupportedOperationException(
                    "This protocol instance is read-only.");
        }

        @Override
        public HttpWireProtocol.UnsupportedOperations UNSUPPORTED_API() {
            // Builds a new object on each call; all six of its methods throw without looking at
            // the host.
            return new HttpWireProtocol.UnsupportedOperations() {
                @Override
                public void deleteResponseHeader(final CharSequence name) {
                    throw new UnsupportedOperationException(
                            "This protocol instance is read-only.");
                }

                @Override
                public void deleteResponseMetadata(final CharSequence name) {
                    throw new UnsupportedOperationException(
                            "This protocol instance is read-only.");
                }

                @Override
                public void overwriteRequestUri(final CharSequence uri) {
                    throw new UnsupportedOperationException(
                            "This protocol instance is read-only.");
                }

                @Override
                public void overwriteResponseHeader(final CharSequence name,
                        final CharSequence value) {
                    throw new UnsupportedOperationException(
                            "This protocol instance is read-only.");
                }

                @Override
                public void overwriteResponseHeaders(final CharSequence name,
                        final CharSequence... values) {
                    throw new UnsupportedOperationException(
                            "This protocol instance is read-only.");
                }

                @Override
                public void overwriteResponseMetadata(final CharSequence name,
                        final CharSequence value) {
                    throw new UnsupportedOperationException(
                            "This protocol instance is read-only.");
                }
            };
        }
    }

    /**
     * Provides a view over a header collection which protects values that have
     * been set on this interface.
     */
    public static class ProtectedHeaders implements DeletableHttpHeaders {
        /**
         * All headers which have been marked as protected.
         */
        private final Map<CharSequence, Object> _protected = new CharSequenceHashMap(
                CharSequenceHashFunctor.CASE_INSENSITIVE);

        /**
         * This instance's delegate.
         */
        private final DeletableHttpHeaders _delegate;

        /**
         * @param delegate
         *            The header collection to wrap.
         */
        private ProtectedHeaders(final DeletableHttpHeaders delegate) {
            // Any header already present when the wrapper is first built, for example one set
            // before the handler ran, is locked at once and can only change through the overwrite
            // or delete methods.
            _delegate = delegate;

            // Mark everything already there as protected.
            for (final CharSequence name : delegate.getHeaderNames()) {
                makeReadOnly(name);
            }
        }

        /**
         * Get an instance of protected response headers for given job. If the
         * job's response headers are already considered protected, then this
         * method returns that header collection. If not, a new collection is
         * created, all existing headers are marked as protected, the collection
         * is installed in the given job, and it is returned.
         *
         * @param job
         *            The job we're operating on.
         *
         * @return A protected-aware view onto the job's response headers.
         */
        public static ProtectedHeaders getProtectedHeaders(final Job job) {
            // The reply's header attribute decides which of the four cases below applies.
            final HttpHeaders current = job.getReply()
                    .getAttribute(HttpConstant.HTTP_HEADERS);
            final ProtectedHeaders collection;

            // With no headers yet, a fresh empty collection is wrapped, so the lock set starts
            // empty.
            if (current == null) {
                collection = new ProtectedHeaders(new BasicHttpHeaders());
            } else if (current instanceof ProtectedHeaders) {
                // This check has to come before the DeletableHttpHeaders check, because
                // ProtectedHeaders is itself deletable; wrapping it again would re-lock every
                // name, including ones just cleared.
                collection = (ProtectedHeaders) current;
            } else if (current instanceof DeletableHttpHeaders) {
                collection = new ProtectedHeaders(
                        (DeletableHttpHeaders) current);
            } else {
                // A collection that cannot delete values cannot support the remove or overwrite
                // paths, so the reply is refused here rather than later.
                throw new IllegalStateException(
                        "The current response is not "
                                + "configured correctly for use with user handlers. Please "
                                + "contact the service frameworks team. Could not wrap "
                                + "headers of type " + current.getClass() + ".");
            }

            // In the reuse case this writes back the same object; in the other cases it makes the
            // new wrapper the reply's header collection for every later call.
            job.getReply().setAttribute(HttpConstant.HTTP_HEADERS, collection);

            return collection;
        }

        @Override
        public void addValue(final CharSequence name, final CharSequence... values) {
            // Null values inside the array are not checked here; the host's add methods check them
            // before calling in.
            if (name == null) {
                throw new IllegalArgumentException();
            }

            // The lock map is case-insensitive, so adding "content-type" fails once "Content-Type"
            // is locked.
            if (_protected.containsKey(name.toString())) {
                throw new IllegalStateException("Cannot update the value of "
                        + "header \"" + name + "\" because it was previously "
                        + "locked by a user handler.");
            }

            _delegate.addValue(name, values);
        }

        /**
         * Clear protection from a header so it may be changed.
         *
         * @param name
         *            The name of the header to which we should clear
         *            protection.
         */
        public void clearProtection(final CharSequence name) {
            // Logs at info only when a lock actually existed. Clearing a name that was never
            // locked is a silent no-op.
            if (_protected.containsKey(name) && LOG.isInfoEnabled()) {
                LOG.info("Overriding previous value for \"{}\" locked by a user handler.",
                        name);
            }

            _protected.remove(name);
        }

        @Override
        public Iterable<CharSequence> getHeaderNames() {
            // Reads pass straight through and are not affected by locks.
            return _delegate.getHeaderNames();
        }

        @Override
        public CharSequence getValue(final CharSequence name) {
            return _delegate.getValue(name);
        }

        @Override
        public Iterable<CharSequence> getValues(final CharSequence name) {
            return _delegate.getValues(name);
        }

        /**
         * Mark all values of a header as protected.
         *
         * @param name
         *            The header which should be locked.
         */
        public void makeReadOnly(final CharSequence name) {
            // The map is used as a set: only its keys matter, and null is stored as the value.
            // Locking a name again leaves it locked.
            _protected.put(name, null);
        }

        @Override
        public void removeHeaderValues(final CharSequence name) {
            // Unlike clearProtection, this rejects null before touching the map.
            if (name == null) {
                throw new IllegalArgumentException();
            }

            // Protects values that a handler set, or that existed when the wrapper was built, from
            // plain removal; overwrite and delete clear the lock first.
            if (_protected.containsKey(name)) {
                throw new IllegalStateException("Cannot remove header "
                        + "value(s) for \"" + name + "\" because the values "
                        + "have been locked by a user handler.");
            }

            _delegate.removeHeaderValues(name);
        }
    }

    /**
     * Construct a new protocol instance.
     *
     * @param context
     *            The handler context for the user
     * @param job
     *            The job for the user
     */
    public HttpWireProtocolImpl(final HandlerContext context, final Job job) {
        // Both collaborators are required up front, because nearly every method dereferences one
        // of them without a further check.
        if ((context == null) || (job == null)) {
            throw new IllegalArgumentException();
        }

        _context = context;
        _job = job;
        // Must follow the assignment of _job, since the UnsupportedImpl constructor copies it.
        _unsupported = new UnsupportedImpl(this);
    }

    /**
     * @complexity O(1)
     *
     * @throws IllegalStateException
     *             if the current instance has already been disposed.
     */
    @DoNotTraceMethod
    private void checkDisposed() {
        // _disposed is volatile, so a dispose() on one thread is seen by calls on another.
        if (_disposed) {
            throw new IllegalStateException(
                    "The usable scope of any WireProtocol class is limited to the "
                            + "before(...) or after(...) method on the user handler it was originally "
                            + "supplied to.");
        }
    }

    @Override
    public void addResponseHeader(final CharSequence name, final CharSequence value)
            throws IllegalStateException {
        checkDisposed();

        // A null name or value is rejected before the varargs call, which would otherwise wrap the
        // value in a one-element array holding null.
        if ((name == null) || (value == null)) {
            throw new IllegalArgumentException();
        }

        addResponseHeaders(name, value);
    }

    @Override
    public void addResponseHeaders(final CharSequence name,
                                   final CharSequence... values)
            throws IllegalStateException {

        // The disposal check runs before argument checks, so a disposed instance reports its scope
        // error even when the arguments are also bad.
        checkDisposed();

        if ((name == null) || (values == null)) {
            throw new IllegalArgumentException();
        }

        // All values are validated before the header collection is fetched or installed, so a bad
        // call changes nothing.
        for (final CharSequence value : values) {
            if (value == null) {
                throw new IllegalArgumentException();
            }
        }

        // Fetching also installs the wrapper on the reply the first time, which locks whatever
        // headers were already there.
        final ProtectedHeaders headers = ProtectedHeaders
                .getProtectedHeaders(_job);

        // Throws IllegalStateException if the name is locked. For example,
        // addResponseHeader("X-A","1") followed by addResponseHeader("X-A","2") fails on the
        // second call; add both values in one call or use overwriteResponseHeaders.
        headers.addValue(name, values);

        // Mark this header as protected, since we've changed it.
        headers.makeReadOnly(name);
    }

    @Override
    public void addResponseMetadata(final CharSequence key, final CharSequence value) {
        // Same as adding a header, including the lock on the name.
        addResponseHeader(key, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
        // Cannot be undone, and calling it more than once has no further effect. Reads through
        // ReadOnly views of this instance stop working too.
        _disposed = true;
    }

    @Override
    public Integer getLocalPort() {
        checkDisposed();
        // The port is held as a Number and narrowed to Integer; the result is null when the
        // attribute is absent.
        final Number portObject = _job.getRequest().getAttribute(
                HttpConstant.HTTP_PORT);

        return portObject == null ? null : portObject.intValue();
    }

    @Override
    public QueryStringMap getOriginalQueryStringMap() {
        // Gets its disposal check through getOriginalRequestUri. It parses the URI again on each
        // call and is not affected by overwriteRequestUri.
        return new QueryStringMap(getOriginalRequestUri());
    }

    @Override
    public CharSequence getOriginalRequestUri() {
        checkDisposed();
        return _job.getRequest().getAttribute(HttpConstant.HTTP_ORIGINAL_URI);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public QueryStringMap getQueryStringMap() {
        // Parses the current URI, so it reflects any overwriteRequestUri made earlier. The
        // disposal check comes from getRequestUri.
        return new QueryStringMap(getRequestUri());
    }

    @Override
    public Long getRequestContentLength() {
        // The value comes from the request headers and goes through their lookup rules; for
        // example "42" gives 42L.
        final CharSequence value = getRequestHeader("Content-Length");

        // A missing header gives null, but a non-numeric value throws NumberFormatException from
        // Long.parseLong.
        return value == null ? null : Long.parseLong(value.toString());
    }

    @Override
    public CharSequence getRequestHeader(final CharSequence name) {
        checkDisposed();
        final HttpHeaders headers = _job.getRequest()
                .getAttribute(HttpConstant.HTTP_HEADERS);

        // With no header collection on the request, every lookup gives null instead of failing.
        return headers == null ? null : headers.getValue(name);
    }

    @Override
    public Iterable<CharSequence> getRequestHeaderNames() {
        checkDisposed();
        final HttpHeaders headers = _job.getRequest()
                .getAttribute(HttpConstant.HTTP_HEADERS);

        // A missing header collection and a collection that reports null names both come out as an
        // empty list, so callers can always iterate the result.
        if (headers == null) {
            return Collections.emptyList();
        }

        final Iterable<CharSequence> names = headers.getHeaderNames();

        return names == null ? Collections.<CharSequence> emptyList() : names;
    }

    @Override
    public Iterable<CharSequence> getRequestHeaders(final CharSequence name) {
        checkDisposed();
        final HttpHeaders headers = _job.getRequest()
                .getAttribute(HttpConstant.HTTP_HEADERS);
        // The same null-to-empty rule as for names: a missing collection or missing values both
        // give an empty list.
        final Iterable<CharSequence> values = (headers == null) ? null
                : headers.getValues(name);

        return values == null ? Collections.<CharSequence> emptyList() : values;
    }

    @Override
    public Iterable<CharSequence> getRequestMetadataKeys() {
        // Request metadata maps directly onto request headers.
        return getRequestHeaderNames();
    }

    @Override
    public CharSequence getRequestMetadataValue(final CharSequence key) {
        // Same alias, for a single value.
        return getRequestHeader(key);
    }

    /**
     * Get the request URI sent by the client.
     *
     * @return the request URI sent by the client.
     */
    @Override
    public CharSequence getRequestUri() {
        checkDisposed();
        // After overwriteRequestUri this returns the replaced URI, not the one the client sent.
        return _job.getRequest().getAttribute(HttpConstant.HTTP_URI);
    }

    @Override
    public CharSequence getRequestUrl() {
        checkDisposed();
        // Read straight from the request attribute; null if it was never set.
        return _job.getRequest().getAttribute(HttpConstant.HTTP_URL);
    }

    @Override
    public CharSequence getRequestVerb() {
        checkDisposed();
        // The verb checks below all compare this value with exact, case-sensitive strings.
        return _job.getRequest().getAttribute(HttpConstant.HTTP_VERB);
    }

    @Override
    public Integer getResponseCode() {
        checkDisposed();
        // Null until something sets HTTP_STATUS_CODE, such as one of the replyWith methods.
        return _job.getReply().getAttribute(HttpConstant.HTTP_STATUS_CODE);
    }

    @Override
    public CharSequence getResponseHeader(final CharSequence name) {
        checkDisposed();

        // The reply-side lookups reject a null name, while the request-side lookups pass it on to
        // the header collection.
        if (name == null) {
            throw new IllegalArgumentException();
        }

        // Reads the attribute directly, so it sees the ProtectedHeaders wrapper once one is
        // installed, but it never installs one.
        final HttpHeaders headers = _job.getReply()
                .getAttribute(HttpConstant.HTTP_HEADERS);

        return headers == null ? null : headers.getValue(name);
    }

    @Override
    public Iterable<CharSequence> getResponseHeaderNames() {
        checkDisposed();
        final HttpHeaders headers = _job.getReply()
                .getAttribute(HttpConstant.HTTP_HEADERS);

        // With no reply headers yet, this gives an empty list rather than creating a collection.
        if (headers == null) {
            return Collections.emptyList();
        }

        final Iterable<CharSequence> names = headers.getHeaderNames();

        return names == null ? Collections.<CharSequence> emptyList() : names;
    }

    @Override
    public Iterable<CharSequence> getResponseHeaders(final CharSequence name) {
        checkDisposed();

        // A null name is rejected before the headers are read, matching getResponseHeader.
        if (name == null) {
            throw new IllegalArgumentException();
        }

        final HttpHeaders headers = _job.getReply()
                .getAttribute(HttpConstant.HTTP_HEADERS);
        // A missing collection or missing values both give an empty list.
        final Iterable<CharSequence> values = (headers == null) ? null : headers
                .getValues(name);

        return values == null ? Collections.<CharSequence> emptyList() : values;
    }

    @Override
    public Iterable<CharSequence> getResponseMetadataKeys() {
        // Response metadata maps directly onto response headers.
        return getResponseHeaderNames();
    }

    @Override
    public CharSequence getResponseMetadataValue(final CharSequence key) {
        // Same alias, for a single value.
        return getResponseHeader(key);
    }

    @Override
    public boolean hasRequestHeader(final CharSequence name) {
        checkDisposed();

        // A header counts as present whenever its first value is non-null, even if that value is
        // an empty string.
        return (getRequestHeader(name) != null);
    }

    @Override
    public boolean hasRequestMetadata(final CharSequence key) {
        // Metadata presence is header presence.
        return hasRequestHeader(key);
    }

    @Override
    public boolean hasResponseHeader(final CharSequence name) {
        checkDisposed();

        if (name == null) {
            throw new IllegalArgumentException();
        }

        // The null check above repeats the one inside getResponseHeader.
        return getResponseHeader(name) != null;
    }

    @Override
    public boolean hasResponseMetadata(final CharSequence key) {
        // Same as the header check.
        return hasResponseHeader(key);
    }

    /**
     * @return true if the request verb is equal to "DELETE".
     *
     * @complexity O(1)
     */
    @Override
    public boolean isDELETE() {
        checkDisposed();
        // The literal is the receiver, so a null verb gives false instead of throwing; a
        // lower-case "delete" also gives false.
        return "DELETE".equals(getRequestVerb());
    }

    /**
     * @return true if the request verb is equal to "GET".
     *
     * @complexity O(1)
     */
    @Override
    public boolean isGET() {
        checkDisposed();
        // Exact match only; "get" is false.
        return "GET".equals(getRequestVerb());
    }

    /**
     * @return true if the request verb is equal to "GET" or "HEAD".
     *
     * @complexity O(1)
     */
    @Override
    public boolean isGETorHEAD() {
        checkDisposed();
        // Reads the verb at most twice; when it is "GET" the HEAD check is skipped.
        return isGET() || isHEAD();
    }

    /**
     * @return true if the request verb is equal to "HEAD".
     *
     * @complexity O(1)
     */
    @Override
    public boolean isHEAD() {
        checkDisposed();
        // Exact match only; "head" is false.
        return "HEAD".equals(getRequestVerb());
    }

    /**
     * @return true if the request verb is equal to "POST".
     *
     * @complexity O(1)
     */
    @Override
    public boolean isPOST() {
        checkDisposed();
        // Exact match only; "post" is false.
        return "POST".equals(getRequestVerb());
    }

    /**
     * @return true if the request verb is equal to "PUT".
     *
     * @complexity O(1)
     */
    @Override
    public boolean isPUT() {
        checkDisposed();
        // Exact match only; "put" is false.
        return "PUT".equals(getRequestVerb());
    }

    @Override
    public boolean isReadOnly() {
        // The real implementation always accepts writes, subject to disposal and header locks.
        return false;
    }

    @Override
    public final void replyWith(final byte[] body, final String contentType,
            final int statusCode) {
        checkDisposed();
        // The attribute must be exactly Boolean.TRUE; absent or false makes checkState throw
        // IllegalStateException, so replies can only be made during the before phase.
        Preconditions.checkState(
                Boolean.TRUE.equals(_job.getAttribute(UserHandler.USER_HANDLER_BEFORE)),
                "The replyWith(...) APIs are only available from a handler's " +
                "before method.");

        // The content type is checked, but the body is not: a null body is allowed.
        if (contentType == null) {
            throw new IllegalArgumentException(
                "You must specify the MIME-type for the reply.");
        }
        // A null body becomes a zero-length body rather than a missing reply value.
        final byte[] actual = (body == null) ? new byte[0] : body;
        final Reply reply = _job.getReply();

        reply.setValue(new ByteValue(actual));
        reply.setAttribute(
            com.amazon.coral.service.HttpConstant.HTTP_STATUS_CODE,
            statusCode);
        reply.setAttribute(
            com.amazon.coral.service.HttpConstant.HTTP_CONTENT,
            contentType);
        // Uses overwrite rather than add, so any earlier or locked Content-Type is replaced and
        // the new one is left locked.
        UNSUPPORTED_API().overwriteResponseHeader("Content-Type", contentType);
        // Marks the job finished only after the body, status, content attribute and header are all
        // set.
        _job.setDone();
    }

    @Override
    public void replyWith(
        final StreamContext.OutputStreamCallback bodyCallback,
        final Long declaredContentLength,
        final String contentType,
        final int statusCode
    ) {
        // The same disposal and before-phase checks as the byte-array reply.
        checkDisposed();
        Preconditions.checkState(
                Boolean.TRUE.equals(_job.getAttribute(UserHandler.USER_HANDLER_BEFORE)),
                "The replyWith(...) APIs are only available from a handler's " +
                "before method.");
        // A null content type or callback fails here with a NullPointerException from
        // checkNotNull, not IllegalArgumentException.
        Preconditions.checkNotNull(contentType);
        Preconditions.checkNotNull(bodyCallback);
        // An empty content type is rejected after the null check, which rules out a zero-length
        // MIME type.
        Preconditions.checkArgument(contentType.length() > 0);
        // Null is allowed as an undeclared length, and 0 is allowed; -1 fails with the message
        // "Invalid value for declaredContentLength: -1. ...".
        Preconditions.checkArgument(
                declaredContentLength == null || declaredContentLength >= 0,
                "Invalid value for declaredContentLength: %s. Content length " +
                "must be at least 0 (or null).",
                declaredContentLength);

        final Reply reply = _job.getReply();

        reply.setAttribute(
                HttpConstant.HTTP_STATUS_CODE,
                statusCode);

        // Only the HTTP_CONTENT attribute is set; unlike the byte-array reply, this variant does
        // not write or lock a Content-Type header.
        reply.setAttribute(
                com.amazon.coral.service.HttpConstant.HTTP_CONTENT,
                contentType);

        // The body is not produced here; the stream context only records the callback and the
        // declared length.
        final BasicStreamContext streamContext = new BasicStreamContext();

        streamContext.setContentLength(declaredContentLength);
        streamContext.setOutputStreamCallback(bodyCallback);
        reply.setValue(new StreamContextValue(streamContext));
        // The job is marked done after the stream value is installed on the reply.
        _job.setDone();
    }

    /**
     * {@inheritDoc}
     *
     * @complexity O(work(setDone()))
     */
    @Override
    public void replyWith(final int statusCode) {
        checkDisposed();
        // The same before-phase rule as the other replies.
        Preconditions.checkState(
                Boolean.TRUE.equals(_job.getAttribute(UserHandler.USER_HANDLER_BEFORE)),
                    "The replyWith(...) APIs are only available from a handler's " +
                    "before method.");
        final Reply reply = _job.getReply();

        // Makes sure the reply has a header collection; getProtectedHeaders, called by the delete
        // below, then wraps it.
        if (reply.getAttribute(HttpConstant.HTTP_HEADERS) == null) {
            reply.setAttribute(
                    HttpConstant.HTTP_HEADERS,
                    new BasicHttpHeaders());
        }

        // The shared empty array is used as the body, so the reply has a value but no content.
        reply.setValue(new ByteValue(EMPTY_BYTES));
        reply.setAttribute(HttpConstant.HTTP_STATUS_CODE, statusCode);
        // Clears any content type set earlier, for example by an earlier replyWith on this job.
        reply.setAttribute(HttpConstant.HTTP_CONTENT, null);

        // Removes and locks Content-Type, so no plain add can give this bodiless reply a content
        // type afterwards.
        UNSUPPORTED_API().deleteResponseHeader("Content-Type");

        // Set last, after the body, status and headers are all consistent.
        _job.setDone();
    }

    /**
     * Replies to the client using the given bean and HTTP status code. The
     * content protocol on the {@link HandlerContext} is used to marshal the
     * response and to determine the MIME type associated with the method.
     *
     * @param bean
     *            The object that will be used to create the response.
     * @param statusCode
     *            The HTTP status code to send to the client.
     *
     * @throws IllegalStateException
     *             if the content protocol is not set or improperly returns a
     *             null {@link BeanMarshaler} or null MIME type.
     *
     * @see ContentProtocol
     */
    @Override
    public final synchronized void replyWith(final Object bean,
                                             final int statusCode) {
        // The method is synchronized, so two threads replying with beans on the same instance run
        // one after the other.
        checkDisposed();
        Preconditions.checkState(
                Boolean.TRUE.equals(_job.getAttribute(UserHandler.USER_HANDLER_BEFORE)),
                    "The replyWith(...) APIs are only available from a handler's " +
                    "before method.");
        // Marshalling and the MIME type both come from the handler context's response content
        // protocol.
        final ContentProtocol contentProtocol = _context.getResponseContentProtocol();

        if (contentProtocol == null) {
            // The message names the request ID and the bean's simple class name, or "null" when
            // the bean is null.
            throw new IllegalStateException(
                "Cannot respond to request " + _context.getRequestID()
                    + " with bean of type "
                    + (bean == null ? "null" : bean.getClass().getSimpleName())
                    + " because a response content protocol has not been set."
            );
        }

        // A new marshaler is made for each reply.
        final BeanMarshaler beanMarshaler = contentProtocol.createMarshaler();

        if (beanMarshaler == null) {
            throw new IllegalStateException(
                "ContentProtocol of type " + contentProtocol.getClass().getSimpleName()
                    + " returned an invalid bean marshaler. Cannot marshal the response."
            );
        }

        // Checked before marshalling so that no work is done for a reply that cannot be labelled.
        if (contentProtocol.getMimeType() == null) {
            throw new IllegalStateException(
                "ContentProtocol of type " + contentProtocol.getClass().getSimpleName()
                    + " returned an invalid mime type of null."
            );
        }

        // Marshals with the context's metrics; a null bean is passed on to the marshaler
        // unchanged.
        final byte[] body = beanMarshaler.marshal(bean, _context.getMetrics());

        // The byte-array reply repeats the disposal and phase checks, calls getMimeType again, and
        // writes and locks the Content-Type header.
        replyWith(body, contentProtocol.getMimeType(), statusCode);
    }
}
