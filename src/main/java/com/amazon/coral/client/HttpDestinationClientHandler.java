package com.amazon.coral.client;

import com.amazon.coral.service.AbstractHandler;
import com.amazon.coral.service.Constant;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.Request;
import com.amazon.coral.service.http.BasicHttpHeaders;
import com.amazon.coral.service.http.HttpHeaders;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HttpDestinationClientHandler extends AbstractHandler {
	private final Logger log = LogManager.getLogger(HttpDestinationClientHandler.class);
	/**
	 * Built once. A request with a custom URI gets a new endpoint on every call.
	 */
	private HttpEndpoint defaultHttpEndpoint;

    /**
     * Class constructor.
     *
     * @param httpUri A base URI for HTTP calls. This should specify the protocol and target
     * host to use for the connection.
     */
	    public HttpDestinationClientHandler(CharSequence httpUri) {
	        defaultHttpEndpoint = new HttpEndpoint(httpUri);
    }

    private HttpEndpoint getEndpoint(Request request) {
        CharSequence customUri = request.getAttribute(HttpConstant.HTTP_URI_CUSTOM);
            // HTTP_URI_CUSTOM overrides the default for this request only. A malformed or non-HTTP
            // custom URI throws IllegalArgumentException from here.
            if ( customUri == null ) {
            return defaultHttpEndpoint;
        } else {
            // Need to make a custom endpoint
            return new HttpEndpoint(customUri);
        }
    }

    
    
    @Override
    public void before(Job job) {
        Request request = job.getRequest();

		HttpEndpoint endpoint = getEndpoint(request);
		// set values in request for later use
		request.setAttribute(HttpConstant.HTTP_URI, endpoint.getUri() == null ? null : endpoint.getUri().toString());
		request.setAttribute(HttpConstant.HTTP_USING_SSL, endpoint.isSecure());
		request.setAttribute(HttpConstant.HTTP_HOST, endpoint.getHost());

		// if missing, insert empty headers
		Constant<HttpHeaders> headersKey = HttpConstant.HTTP_HEADERS;
        // Existing headers are kept, so headers set by earlier handlers survive.
        if (request.getAttribute(headersKey) == null) {
            request.setAttribute(headersKey, new BasicHttpHeaders());
        } 
    }
    
    
}
