package com.amazon.coral.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This interface represents the contract for Coral3 client/server-side content-protocol
 * implementations for communication over the HTTP protocol. This contract provides a way to
 * access HTTP details, such as headers and response code, that might need to be handed off to
 * the caller of a Coral service, or read back for verification of a response.
 *
 */
public interface HttpContentProtocol extends ContentProtocol {

    /**
     * Provides access to HTTP details associated with a response.
     *
     * @param response
     *            - Previously created response object
     * @return An <code>HttpResponse</code>, or <code>null</code> if this
     *         <code>ContentProtocol</code> does not support the mechanism by
     *         which the response was created.
     */
    HttpResponse getResponseDetails(Object response);

    /**
     * Interface for retrieving HTTP response details.
     */
    public static interface HttpResponse {

        /**
         * Returns the response headers.
         *
         * @return
         *            A map containing the headers, with the header name as the key.
         */
        Map<String, List<String>> getHeaders();

        /**
         * Returns the response code for this HTTP response.
         *
         * @return
         *            The response code for this HTTP response.
         */
        int getStatusCode();

    }

    /**
     * Basic implementation of {@link HttpResponse} interface.
     */
    public static class DefaultHttpResponse implements HttpResponse {

        /** A map to hold response headers. */
        private final Map<String, List<String>> _headers;

        /** The HTTP response code for this response. */
        private int _statusCode = 200;

        /**
         * Default Constructor
         */
        public DefaultHttpResponse() {
            // The status code keeps its default of 200 unless a constructor or setStatusCode
            // changes it.
            _headers = new HashMap<String, List<String>>();
        }

        public DefaultHttpResponse(final int statusCode) {
            _headers = new HashMap<String, List<String>>();
            setStatusCode(statusCode);
        }

        /**
         * setHeaders copies the entries into new lists, so later changes to the caller's map do
         * not reach this response.
         */
        public DefaultHttpResponse(final Map<String, List<String>> headers) {
            _headers = new HashMap<String, List<String>>();
            setHeaders(headers);
        }

        public DefaultHttpResponse(final int statusCode, final Map<String, List<String>> headers) {
            _headers = new HashMap<String, List<String>>();
            setStatusCode(statusCode);
            setHeaders(headers);
        }

        /**
         * Appends to any values already stored under this name. Unlike setHeaders, it does not
         * filter out a null value.
         */
        public void addHeader(final String header, final String value) {
            List<String> values = _headers.get(header);

            if(values == null) {
                values = new ArrayList<String>();
                _headers.put(header, values);
            }

            values.add(value);
        }

        /**
         * Returns the live map, so changes made by the caller change this response.
         */
        @Override
        public Map<String, List<String>> getHeaders() {
            return _headers;
        }

        @Override
        public int getStatusCode() {
            return _statusCode;
        }

        /**
         * Replaces all headers. Null keys and null values are dropped, and so is any name left
         * with no values. Passing null leaves no headers.
         */
        public void setHeaders(final Map<String, List<String>> headers) {
            _headers.clear();
            if(headers != null) {
                for(Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    if(entry.getKey() != null && entry.getValue() != null) {
                        List<String> values = new ArrayList<String>();
                        for(String value : entry.getValue()) {
                            if(value != null) {
                                values.add(value);
                            }
                        }
                        if(values.size() > 0) {
                            _headers.put(entry.getKey(), values);
                        }
                    }
                }
            }
        }

        /**
         * Sets the HTTP response code for this response.
         *
         * @param statusCode
         *            The HTTP response code for this response.
         */
        public void setStatusCode(final int statusCode) {
            _statusCode = statusCode;
        }
    }
}
