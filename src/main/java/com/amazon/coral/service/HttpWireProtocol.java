package com.amazon.coral.service;

import com.amazon.coral.service.http.QueryStringMap;
import com.amazon.coral.value.StreamContext;

/**
 * Provide raw, uninterpreted HTTP access to the currently executing
 * request processor
 * 
 * @deprecated
 */
@Deprecated
public interface HttpWireProtocol extends MetadataProtocol {

    /**
     * Calls the wire protocol does not support, reached through UNSUPPORTED_API().
     */
    @Deprecated
    public interface UnsupportedOperations
            extends MetadataProtocol.UnsupportedOperations {

        /**
         * By wire protocol specification this call is not supported.
         */
        public void deleteResponseHeader(CharSequence headerName);

        /**
         * By wire protocol specification this call is not supported.
         */
        public void overwriteRequestUri(CharSequence requestUri);

        /**
         * By wire protocol specification this call is not supported.
         */
        public void overwriteResponseHeader(CharSequence headerName,
                CharSequence headerValue);

        /**
         * By wire protocol specification this call is not supported.
         */
        public void overwriteResponseHeaders(CharSequence headerName,
                CharSequence... headerValue);
    }

    /*************************************************************************
     * Returns UNSUPPORTED_API
     */

    @Override
    public UnsupportedOperations UNSUPPORTED_API();

    /**
     * Add a "name: value" pair to the headers about to be returned as the
     * triggering service call response.
     * 
     * @param headerName
     *            Must not be {@code null}
     * @param headerValue
     *            Must not be {@code null}
     * @throws IllegalStateException
     *             If the response code has already been written
     */
    public void addResponseHeader(CharSequence headerName,
            CharSequence headerValue) throws IllegalStateException;

    /**
     * Add one or more "name: value" pairs to the headers about to be returned
     * as the triggering service call response.
     * 
     * @param headerName
     *            Must not be {@code null}
     * @param headerValue
     *            Must not be {@code null}. It is invalid to pass in a
     *            {@code null} nested component as well.
     * @throws IllegalStateException
     *             If the response code has already been written
     */
    public void addResponseHeaders(CharSequence headerName,
            CharSequence... headerValue) throws IllegalStateException;

    /**
     * Getter for the original HTTP protocol request URI.
     * 
     * @return the value of the original HTTP protocol request URI
     */
    public CharSequence getOriginalRequestUri();

    /**
     * Gets the query string map for the original request URI.
     * 
     * @see #getQueryStringMap() The difference is that, if the original request
     *      URI has been overridden this method will return the query string map
     *      of the <em>original (non-overridden)</em> request URI.
     */
    public QueryStringMap getOriginalQueryStringMap();

    /*************************************************************************
     * Returns the request content length.
     * 
     * @return The request content length, {@code null} if no content was sent
     */

    public Long getRequestContentLength();

    /*************************************************************************
     * Returns the request header value for the given name
     */

    public CharSequence getRequestHeader(CharSequence headerName);

    /*************************************************************************
     * Returns an iterable of the request header names
     */

    public Iterable<CharSequence> getRequestHeaderNames();

    /*************************************************************************
     * Returns an iterable of the request header value(s) for the given name
     */

    public Iterable<CharSequence> getRequestHeaders(CharSequence headerName);

    /**
     * Getter for the HTTP protocol request URI.
     * 
     * @return the value of the HTTP protocol request URI
     */
    public CharSequence getRequestUri();

    /*************************************************************************
     * Returns the request URL for the service call
     */

    public CharSequence getRequestUrl();

    /*************************************************************************
     * Returns the request verb for the service call
     */
    public CharSequence getRequestVerb();

    /**
     * Gets the HTTP response status code, as a {@link Integer}.
     * 
     * @return the HTTP response status code, {@code null} if not yet set.
     */
    public Integer getResponseCode();

    /*************************************************************************
     * Returns the response header value for the given name
     */

    public CharSequence getResponseHeader(CharSequence headerName);

    /*************************************************************************
     * Returns an iterable of the response header names
     */

    public Iterable<CharSequence> getResponseHeaderNames();

    /*************************************************************************
     * Returns an iterable of the response header value(s) for the given name
     */

    public Iterable<CharSequence> getResponseHeaders(CharSequence headerName);

    /*************************************************************************
     * Returns whether request verb for the service call is GET/HEAD/POST/PUT/DELETE
     */

    public boolean isDELETE();

    public boolean isGET();

    /**
     * True when the verb is either GET or HEAD.
     */
    public boolean isGETorHEAD();

    public boolean isHEAD();

    public boolean isPOST();

    public boolean isPUT();

    /**
     * The replyWith overloads all take a status code. This one takes nothing else; the others add
     * a stream callback, a response object, or raw bytes with a content type.
     */
    public void replyWith(int responseCode);

    /**
     * Setter invoked by a service call to set the response and headers.
     * 
     * @param callback
     *            See {@link StreamContext.OutputStreamCallback}
     * @param contentLength
     *            The byte count of the send stream. Required.
     * @param contentType
     *            The content type of the response.
     * @param responseCode
     *            The HTTP response code.
     */
    public void replyWith(StreamContext.OutputStreamCallback callback, Long contentLength,
            String contentType, int responseCode);
    public void replyWith(Object responseObject, int responseCode);
    /**
     * The content type travels with the raw bytes because a byte array carries none of its own.
     */
    public void replyWith(byte[] responseInBytes, String contentType,
            int responseCode);

    /**
     * Gets the existence indicator of a header on the current triggering
     * service call.
     */
    public boolean hasRequestHeader(CharSequence headerName);

    /**
     * Gets the existence indicator of a header in the current triggering
     * service call's response.
     */
    public boolean hasResponseHeader(CharSequence headerName);

    /**
     * Boxed, so callers must allow for null.
     */
    public Integer getLocalPort();

    /**
     * Reflects the current request URI, which can differ from getOriginalQueryStringMap() after
     * the URI is overridden.
     */
    public QueryStringMap getQueryStringMap();

}
