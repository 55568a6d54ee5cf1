/*
 * Sends HTTP requests to one base URL through a single pooled Apache HttpClient and turns each
 * response into a string or an exception. The constructor normalises the base URL and builds the
 * client once, and every connect call on the instance shares that client. connect builds the URL
 * with an encoded query string and picks the request class from the RestVerb. It then attaches the
 * body and bearer token, executes the request, and maps the status code to a return value or a
 * specific exception.
 */
package com.amazon.zocalo.androidclient.rest;

import app.text.StringUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.aws.gorillaboy.DocumentLockedForCommentsException;
import com.amazon.aws.gorillaboy.EntityAlreadyExistsException;
import com.amazon.aws.gorillaboy.ProhibitedStateException;
import com.amazon.aws.gorillaboy.UnauthorizedOperationException;
import com.amazon.zocalo.androidclient.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.hc.client5.http.classic.methods.HttpDelete;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpPatch;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.classic.methods.HttpPut;
import org.apache.hc.client5.http.classic.methods.HttpUriRequestBase;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.client5.http.impl.classic.HttpClientBuilder;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManager;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.HttpStatus;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.hc.core5.net.URLEncodedUtils;
import org.apache.hc.core5.util.TimeValue;

import app.util.Logger;

public class RestNetwork {
    private static final String LOG_CLASS_NAME = RestNetwork.class.getName();
    private static final String AUTHENTICATION = "Authentication";
    private static final String BEARER = "Bearer ";
    @NonNull
    private final CloseableHttpClient client;
    private String baseUrl;

    private static final String ENCODING = "UTF-8";

    public RestNetwork(String baseUrl) {
        this.baseUrl = baseUrl;

        if (!baseUrl.endsWith("/")) {
            this.baseUrl =  baseUrl + "/";
        }
        // The pool holds at most 10 connections in total, and a connection idle longer than the
        // given interval is revalidated before reuse.
        final PoolingHttpClientConnectionManager connectionManager = PoolingHttpClientConnectionManagerBuilder.create()
                .setMaxConnTotal(10)
                .setValidateAfterInactivity(TimeValue.ofMicroseconds(100))
                .build();

        client = HttpClientBuilder.create()
                .setUserAgent(AppUtils.getUserAgent())
                .setConnectionManager(connectionManager)
                .build();
    }

    /**
     * Returns the body for 200 or 201 and the literal string NO CONTENT for 204, and throws for
     * every other status; it asserts first that it is not running on the main thread.
     */
    public String connect(@NonNull RestVerb restVerb,
                          @NonNull String path,
                          @Nullable Map<String, String> parameters,
                          @Nullable String requestBody,
                          @Nullable String authToken) throws IOException, HttpsStatusCodeException, ThrottlingException {

        AppUtils.assertNotOnMainThread();

        // Each map entry becomes one query pair, in the map's iteration order; a null or empty map
        // adds no query string.
        List<NameValuePair> parametersToPass = new LinkedList<>();

        if (parameters != null) {
            Iterator entries = parameters.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                Logger.debug(LOG_CLASS_NAME, "Entry: " + entry.getKey() + "=>" + entry.getValue());
                parametersToPass.add(new BasicNameValuePair((String) entry.getKey(), (String) entry.getValue()));
            }
        }

        String url = StringUtils.appendTwoStrings(new StringBuilder(), this.baseUrl, path);
        if (!parametersToPass.isEmpty()) {
            // Pairs are form-encoded in UTF-8, so {q=a b} on path 'docs' yields base +
            // 'docs?q=a+b'.
            url = StringUtils.newBuilderTwo(url, "?")
                    .append(URLEncodedUtils.format(parametersToPass, StandardCharsets.UTF_8))
                    .toString();
        }
        HttpUriRequestBase request = null;
        switch (restVerb) {
            case GET:
                request = new HttpGet(url);
                break;
            case POST:
                request = new HttpPost(url);
                // A body is attached only for POST, PUT and PATCH; a body passed with GET or
                // DELETE is dropped.
                if (requestBody != null) {
                    request.setEntity(new StringEntity(requestBody));
                }
                break;
            case PUT:
                request = new HttpPut(url);
                if (requestBody != null) {
                    request.setEntity(new StringEntity(requestBody));
                }
                break;
            case DELETE:
                request = new HttpDelete(url);
                break;
            case PATCH:
                request = new HttpPatch(url);
                if (requestBody != null) {
                    request.setEntity(new StringEntity(requestBody));
                }
                break;
        }

        // The token goes in a header named Authentication with a 'Bearer ' prefix; a null token
        // sends the request without that header.
        if (authToken != null) {
            request.addHeader(AUTHENTICATION, BEARER + authToken);
        }

        Logger.debug(LOG_CLASS_NAME, request.getScheme() + "://" + request.getAuthority() + request.getRequestUri());

        // try-with-resources closes the response after the body is copied, on the return path and
        // when an exception below is thrown.
        try (CloseableHttpResponse response = client.execute(request)) {
            ByteArrayOutputStream out = null;
            final int statusCode = response.getCode();
            Logger.debug(LOG_CLASS_NAME, "Status code: " + statusCode);
            Logger.debug(LOG_CLASS_NAME, "Reason: " + response.getReasonPhrase());
            try {
                if (response.getEntity() != null) {
                    // The body is buffered in full before the status is checked, so it can either
                    // be returned on success or appended to the error message.
                    out = new ByteArrayOutputStream();
                    response.getEntity().writeTo(out);
                }

                if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_CREATED) {
                    return out.toString(ENCODING);
                } else if (statusCode == HttpStatus.SC_NO_CONTENT) {
                    return "NO CONTENT";
                } else if (statusCode == HttpStatus.SC_BAD_REQUEST) {
                    Header[] headers = response.getHeaders("x-amzn-ErrorType");
                    if (headers != null && headers.length > 0 && headers[0].getValue().contains("ThrottlingException")) {
                        throw new ThrottlingException();
                    }
                } else if (statusCode == HttpStatus.SC_FORBIDDEN) {
                    // Any 403 maps here without looking at the headers.
                    throw new UnauthorizedOperationException("Unauthorized operation");
                } else if (statusCode == HttpStatus.SC_CONFLICT) {
                    // Only the first x-amzn-ErrorType header is read, unlike getAmazonErrorType,
                    // which scans all headers. Any 409 that names neither
                    // DocumentLockedForComments nor ProhibitedStateException becomes
                    // EntityAlreadyExistsException.
                    Header[] headers = response.getHeaders("x-amzn-ErrorType");
                    if (headers != null && headers.length > 0 && headers[0].getValue().contains("DocumentLockedForComments")) {
                        throw new DocumentLockedForCommentsException("Document Locked For Comments");
                    } else if (headers != null && headers.length > 0 && headers[0].getValue().contains("ProhibitedStateException")) {
                        throw new ProhibitedStateException("Name conflict");
                    } else {
                        throw new EntityAlreadyExistsException("HTTP conflict");
                    }
                }

                // Every status not handled above, plus a non-throttled 400, ends here. The message
                // is the response's toString text plus any body, and all headers are kept for
                // getAmazonErrorType.
                throw new HttpsStatusCodeException(statusCode,
                        response.getReasonPhrase(),
                        response.toString() + (out != null ? out.toString(ENCODING) : ""),
                        response.getHeaders());

            } finally {
                // Closes the in-memory buffer on both the return path and the throw path.
                if (out != null) {
                    out.close();
                }
            }
        }
    }
}
