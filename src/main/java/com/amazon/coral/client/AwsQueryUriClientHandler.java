package com.amazon.coral.client;

import com.amazon.coral.service.AbstractHandler;
import com.amazon.coral.service.AwsConstant;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.Request;
import com.amazon.coral.value.ByteValue;

import java.io.UnsupportedEncodingException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The implementation of AbstractHandler.
 * 
 * puts the aws_query query string into the request body (POST) or the
 * http_uri (GET).
 */
public class AwsQueryUriClientHandler extends AbstractHandler {
    private final Logger log = LogManager.getLogger(AwsQueryUriClientHandler.class);

    /** {@inheritDoc} */
    @Override
    public void before(Job job) {
        final Request request = job.getRequest();
        // Relies on AwsQueryClientHandler.before having stored the query string map.
        CharSequence flattenedqueryString =
            request.getAttribute(AwsConstant.AWS_QUERY_STRING_MAP).getQueryString();
        
        //need to know if the http verb is GET or POST.
        CharSequence httpVerb = request.getAttribute(HttpConstant.HTTP_VERB);
        
        // POST carries the query string in the body, GET appends it to the request uri.
        if ("POST".equals(httpVerb)) {
            // Verbs are compared case-sensitively, so only "POST" and "GET" are accepted.
            String queryString = flattenedqueryString.toString();
            if (log.isDebugEnabled()) {
                log.debug("Query String: " + queryString);
            }
            byte[] bytes;
            try {
                // The body is the UTF-8 encoding of the flattened query string.
                bytes = queryString.getBytes("UTF8");
            } catch (UnsupportedEncodingException e) {
                throw new Error("Unable to convert query string into byte array", e);
            }
            request.setValue(new ByteValue(bytes));
        } else if ("GET".equals(httpVerb)) {
            CharSequence value = request.getAttribute(HttpConstant.HTTP_URI);
            if (value == null) {
                // A missing URI is treated as empty, which yields "/?" followed by the query.
                value = "";
            }
            // For example, a URI of "/base" and query "A=1" becomes "/base/?A=1".
            request.setAttribute(HttpConstant.HTTP_URI, value + "/?" + flattenedqueryString);
        } else {
            // Any other verb, including a missing one, raises an Error.
            throw new Error("Unsupported http_verb for AwsQuery request: " + httpVerb);
        }
        
        if (log.isDebugEnabled()) {
            log.debug("HTTP URI: " + request.getAttribute(HttpConstant.HTTP_URI));
        }
    }
}
