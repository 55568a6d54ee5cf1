package amazon.platform.http.signing;

import java.util.Collection;
import java.util.Map;

/**
 * Add this authorization scheme to the provided http request headers
 * using the HTTP_HEADER key
 *
 */
public interface AuthorizationScheme {
    /**
     * Header name under which the value of getAuthorizationHeader is sent.
     */
    public static final String HTTP_HEADER = "X-Amzn-Authorization";

    /**
     * Return a complete authorization header to be added to a client request to a service using an HTTP request.
     * 
     * @param httpMethod the HTTP method specified in the request.
     * @param resourcePath - the path as defined by the HTTP scheme (for example, path-absolute, path-abempty).  
     * If an empty path is provided, use a single slash "/".
     * @param headers map of HTTP headers for the request
     * @param parameters map of the HTTP parameters for the request
     * @param content - the raw bytes that will be sent as the request content.  For application/x-www-form-url-encoded, 
     * this should be the raw x-www-form-url-encoded parts of the body and should not be part of the header map's, or 
     * parameter map's.  
     * 
     * @return a string that can be used in an HTTP header
     */
    CharSequence getAuthorizationHeader( CharSequence httpMethod, 
                                                 CharSequence resourcePath,
                                                 Map<CharSequence,Collection<CharSequence>> headers,
                                                 Map<CharSequence,Collection<CharSequence>> parameters,
                                                 byte[] content);
    
}
