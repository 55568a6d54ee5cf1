package com.amazon.coral.service;

import com.amazon.coral.model.HttpErrorTraits;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndexFactory;
import com.amazon.coral.service.http.HttpHeaders;
import com.amazon.coral.util.RFC2616;
import com.amazon.coral.value.ByteValue;

import java.net.URI;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import software.amazon.upstreamcontext.UpstreamContext;

/**
 * Top level handler for a Coral HTTP service.
 * <p>
 * HttpHandler does the following:
 * 
 * <ul>
 * <li>Translates HTTP headers into job attributes</li>
 * <li>If an error is returned, return the HttpErrorTraits response code.</li>
 * <li>When the final reply is returned, if code not already set and the reply
 * body is null, return 404.</li>
 * </ul>
 * 
 */
public class HttpHandler implements Handler {
    
    private static final Logger LOG = LogManager.getLogger(HttpHandler.class);

    /**
     * If <tt>true</tt>, requests whose smithy-protocol header is
     * {@code rpc-v2-cbor} are not handled as rpcv2 requests.
     */
    private static final boolean DISABLE_RPCV2_SERVICE_HANDLING =
            Boolean.getBoolean("com.amazon.coral.rpcv2.disabled");
    
    /**
     * Body sent with the 404 that after() sets when a job ends with no status code, no reply value
     * and no failure.
     */
    private static final byte[] DEFAULT_404_REPLY =
            ("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" "
            + "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n"
            + "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\" "
            + "lang=\"en\">\n"
            + "<head>\n"
            + "  <title>Page Not Found</title>\n"
            + "</head>\n"
            + "<body>Page Not Found</body>\n" + "</html>")
                    .getBytes();

    /**
     * Its before() and after() run inside this handler's own, and describe() reports it as the
     * single delegate.
     */
    private final HttpHeadersMetricHandler httpHeadersMetricHandler =
            new HttpHeadersMetricHandler();

    /**
     * Placed on every reply in before() under TransmutingProxy.INSTANCE.
     */
    private final TransmutingProxy defaultProxy;

    /**
     * Constructs a new HttpHandler.
     */
    public HttpHandler() {
        // Every instance built this way shares one proxy. The holder class, and so the proxy, is
        // initialized only when first referenced.
        defaultProxy = DefaultProxyHolder.DEFAULT_PROXY;
    }

    /**
     * Constructs a new HttpHandler.
     * @param customProxies The model index factory used to build the proxy.
     */
    public HttpHandler(final ModelIndexFactory customProxies) {
        // Each instance built this way gets its own proxy. A null factory fails here rather than
        // on the first request.
        this.defaultProxy = new BeanXmlTransmutingProxy(
                Objects.requireNonNull(customProxies));
    }

    /**
     * This method finds the global TTL given in the header 'X-Amzn-Client-TTL-Seconds' 
     * @param request ServiceConstant.X_AMZN_CLIENT_TTL The TTL will be set as a request attribute with the key.
     * @param headers X-Amzn-Client-TTL-Seconds is a header that will be sent in by the clients
     *                This header contains the TTL value which should reflect the end to end
     *                time it takes for the service call to complete from the client perspective. 
     *                i.e for a given service call, the total time spent between client and the server 
     *                should not exceed the time specified in the header.  
     */
    private void installClientTtl(final Request request, final HttpHeaders headers) {
        // A TTL already on the request wins, and the header never overrides it.
        if (request.getAttribute(ServiceConstant.X_AMZN_CLIENT_TTL) != null) {
            return ;
        }

        CharSequence timeToLive = headers.getValue("X-Amzn-Client-TTL-Seconds");
        if(timeToLive != null){
            try {
                // Accepts any form Double.parseDouble takes; "1.5" gives 1500 ms, and "0.0004"
                // truncates to 0 ms.
                double ttlSeconds = Double.parseDouble(timeToLive.toString());
                // Zero, negative and NaN values leave no TTL set.
                if(ttlSeconds > 0.0d){
                    // Convert the ttl seconds to milliseconds
                    long durationMillis = (long) (ttlSeconds * 1000.0d);
                    // Get enqueueTime if one was recorded for this request
                    Long enqueueTime = (Long) request.getAttribute(ServiceConstant.REQUEST_ENQUEUE_TIME);
                    // Count the ttl from the enqueue time when present.
                    request.setAttribute(ServiceConstant.X_AMZN_CLIENT_TTL , 
                        enqueueTime != null ? new TTL(enqueueTime, durationMillis) : new TTL(durationMillis));
                }
            }
            catch (final NumberFormatException nfe){
                //the client is not sending the header correctly
                if(LOG.isWarnEnabled()){
                    // Bad values are only logged, and the request goes on without a TTL.
                    LOG.warn("Client provided an invalid value for the 'X-Amzn-Client-TTL-Seconds' header: "+timeToLive);
                }
            }
        }
    }

    /*
     * Gets upstream context information from the job's request headers and populates
     * an upstream context builder in the request.
     */
    private void installUpstreamContext(final Job job, final Request request) {
        // The builder is stored before the header check, so a request without headers still gets
        // one, carrying REQUEST_ID when the job has an id.
        UpstreamContext.Builder upstreamContextBuilder = UpstreamContext.builder();
        
        // Get commonly used fields, add them all to the builder
        if (job.getId() != null) {
            upstreamContextBuilder.set(UpstreamContext.REQUEST_ID, job.getId().toString());
        }
        
        // Store the UpstreamContext builder in the request
        request.setAttribute(ServiceConstant.UPSTREAM_CONTEXT_BUILDER,
                upstreamContextBuilder);
        final HttpHeaders httpHeaders = job.getRequest().getAttribute(HttpConstant.HTTP_HEADERS);
        // Without headers, only the request id goes into the context.
        if (httpHeaders == null) {
            return;
        }
        
        // Now get fields from the HTTP headers and add them to the builder
        setUpstreamContextFromHeader(httpHeaders, upstreamContextBuilder,
                ServiceConstant.SLATE_TOKEN_CONTEXT_KEY.toString(),
                ServiceConstant.SLATE_TOKEN_CONTEXT_KEY);
    }

    /**
     * Use the {@code smithy-protocol} and {@code X-Amz-Target} to determine the
     * service name and operation to set in the request.
     * @param request The request to set the service name/operation in.
     * @param headers The http headers to pull the service name/operation from.
     */
    private void parseServiceAndOperation(
            final Request request,
            final HttpHeaders headers) {
        CharSequence smithyProtocolHeader = 
            headers.getValue("smithy-protocol");
        CharSequence xAmzTarget = headers.getValue(
            "X-Amz-Target");
        String httpUriPath = request.getAttribute(HttpConstant.HTTP_URI_PATH);
        // With a smithy-protocol header that rpcV2Enabled accepts, service and operation come from
        // the URI path and X-Amz-Target is not used.
        if(smithyProtocolHeader != null && rpcV2Enabled(smithyProtocolHeader)) {
            // invalid if either target header is present
            if(xAmzTarget != null || 
                headers.getValue("X-Amzn-Target") != null) {
                // An rpcv2 request that also carries either target header is rejected as
                // malformed.
                throw new MalformedHttpRequestException();
            }

            try{
                // HTTP_URI_PATH is preferred; the full HTTP_URI is parsed only when it is missing.
                if(httpUriPath == null) {
                    // fall back to the path of the full request URI
                    URI requestURI = URI.create(
                        (String) request.getAttribute(HttpConstant.HTTP_URI));

                    httpUriPath = requestURI.getPath();
                }
            } catch(NullPointerException | IllegalArgumentException e) {
                /*
                 * catch exception for when HTTP_URI does not exist or it is
                 * some invalid format
                 */
                throw new MalformedHttpRequestException(e);
            } 

            RpcV2PathParser.parseRpcV2StylePath(request, httpUriPath);
        } else if(xAmzTarget != null && xAmzTarget.length() > 2) {
            // Targets of two characters or fewer are skipped, since parseTarget needs at least one
            // character on each side of a dot ("a.b" is the shortest).
            parseTarget(request, xAmzTarget.toString());
        }
    }

    /*
     * The target will look like <service-name>.<operation-name>. A service
     * name or operation name consisting of a single period is considered
     * malformed.
     */
    private static void parseTarget(final Request request, final String target) {
        // lastIndex has to be at least the index of the second last char since
        // the first and last chars of the target must not be periods
        for (int lastIndex = target.length() - 2; lastIndex > 0; --lastIndex) {
            // Scanning from the right splits at the last dot before the final character. For
            // example, "com.foo.Svc.Op" gives service "com.foo.Svc" and operation "Op". Index 0 is
            // never tested, so neither side is empty.
            if (target.charAt(lastIndex) == '.') {
                final String serviceName = target.subSequence(0, lastIndex)
                        .toString();
                final String operationName = target
                        .subSequence(lastIndex + 1, target.length()).toString();

                // A lone "." on either side, as in "..b" or "ab..", ends the search with no
                // attribute set.
                if ((serviceName.length() == 1 && serviceName.charAt(0) == '.')
                        || (operationName.length() == 1
                                && operationName.charAt(0) == '.')) {
                    break;
                }

                // Splits the service part at its own last dot. For example, "com.foo.Svc" gives
                // simple name "Svc" and qualified name "com.foo#Svc".
                int lastDotPos = serviceName.length() - 1;
                while (lastDotPos >= 0
                        && serviceName.charAt(lastDotPos) != '.') {
                    --lastDotPos;
                }

                final String qualifiedServiceName;
                final String simpleServiceName;
                // A service part ending in a dot, such as "Svc." from "Svc..Op", is kept whole as
                // the simple name with no qualified name.
                if (lastDotPos == -1 || lastDotPos == serviceName.length() - 1) {
                    // no namespace present
                    qualifiedServiceName = null;
                    simpleServiceName = serviceName;
                } else {
                    final CharSequence namespace = serviceName.subSequence(0,
                            lastDotPos);
                    simpleServiceName = serviceName
                            .subSequence(lastDotPos + 1, serviceName.length())
                            .toString();
                    qualifiedServiceName = namespace + "#"
                            + simpleServiceName;
                }

                request.setAttribute(ServiceConstant.SERVICE_NAME,
                        simpleServiceName);
                request.setAttribute(ServiceConstant.SERVICE_OPERATION_NAME,
                        operationName);
                // Set to null when there is no namespace.
                request.setAttribute(ServiceConstant.QUALIFIED_SERVICE_NAME,
                        qualifiedServiceName);

                if (LOG.isDebugEnabled()) {
                    LOG.debug("Target: " + qualifiedServiceName + " "
                            + operationName);
                }

                // Only the right-most usable dot splits the target.
                break;
            }

        }

        // This checks the request attribute, so a SERVICE_NAME already present suppresses the log
        // even when this target did not parse.
        if (request.getAttribute(ServiceConstant.SERVICE_NAME) == null
                && LOG.isDebugEnabled()) {
            LOG.debug("Malformed Target: " + target);
        }
    }

    /**
     * Copies date, action trace, client TTL and service/operation from the headers into the
     * request and identity. Without headers it does nothing.
     */
    private void processHeaders(
            final Job job,
            final Request request,
            final Identity identity) {
        final HttpHeaders headers = job.getRequest()
                .getAttribute(HttpConstant.HTTP_HEADERS);

        if (headers == null) {
            // Nothing to do
            return;
        }

        // Get the date, either from "X-Amz-Date" or the plain "Date" header.
        // "X-Amz-Date" will be chosen if both are present.
        CharSequence dateValue =
                headers.getValue("X-Amz-Date");
        if (dateValue == null) {
            dateValue = headers.getValue("Date");
        }

        if (dateValue != null) {
            try {
                // Try to parse a valid HTTP date from this header
                // If it fails, no need to throw; just ignore
                request.setDate(RFC2616.getDate(dateValue).getTime());
            } catch (@SuppressWarnings("unused") Throwable t) {
                // Invalid date format
            }
        }

        CharSequence actionTraceHeaderValue =
                headers.getValue("x-amzn-ActionTrace");
        if (actionTraceHeaderValue != null) {
            identity.setAttribute(
                    "global-action-trace",
                    actionTraceHeaderValue.toString());
        }

        // Setup the ClientTTL
        installClientTtl(request, headers);

        // Runs last because it may throw MalformedHttpRequestException; the date, action trace and
        // TTL are already set by then.
        parseServiceAndOperation(request, headers);
    }

    /**
     * Without the system property, every smithy-protocol value takes the rpcv2 path. With it, only
     * the exact, case-sensitive value "rpc-v2-cbor" is turned away.
     */
    private boolean rpcV2Enabled(final CharSequence smithyProtocolHeader) {
        if (DISABLE_RPCV2_SERVICE_HANDLING) {
            return !"rpc-v2-cbor"
                    .contentEquals(smithyProtocolHeader);
        } else {
            return true;
        }

    }

    /**
     * Header name and context key are passed separately. An absent header leaves the key unset.
     */
    private static void setUpstreamContextFromHeader(HttpHeaders headers,
            UpstreamContext.Builder upstreamContextBuilder,
            String headerLocation, UpstreamContext.Key<String> key) {
        final CharSequence headerValue = headers.getValue(headerLocation);
        if (headerValue != null) {
            upstreamContextBuilder.set(key, headerValue.toString());
        }
    }

    @Override
    public void after(
            Job job) {
        // Runs first; it records expiredRequest from the request's TTL.
        httpHeadersMetricHandler.after(job);

        Reply reply = job.getReply();

        // A status code set earlier is never replaced.
        if (reply.getAttribute(HttpConstant.HTTP_STATUS_CODE) == null) {
            // A null value with no failure means nothing answered, so the fixed 404 page is sent.
            if (reply.getValue() == null && job.getFailure() == null) {
                reply.setAttribute(HttpConstant.HTTP_STATUS_CODE, 404);
                reply.setValue(new ByteValue(DEFAULT_404_REPLY));
            } else if (job.getFailure() != null) {
                // set response code for the bad-case.

                Model model = reply.getAttribute(
                        ServiceConstant.SERVICE_OUTPUT_MODEL);

                // A failure with no output model, or a model without HttpErrorTraits, leaves the
                // status unset here.
                if (model != null) {
                    HttpErrorTraits httpErrorTraits = model
                            .getTraits(HttpErrorTraits.class);

                    if (httpErrorTraits != null) {
                        reply.setAttribute(HttpConstant.HTTP_STATUS_CODE,
                                httpErrorTraits.getHttpResponseCode());
                    }
                }
            }
        }

        CharSequence charset = job
                .getAttribute(ServiceConstant.SERVICE_REPLY_CHARSET);
        // Charset and request id are set on every reply, including nulls and replies whose status
        // was already set.
        reply.setAttribute(HttpConstant.HTTP_CONTENT_CHARSET,
        		(charset == null) ? null : charset.toString());
        
        /* The job's id can be null. */
        reply.setAttribute(HttpConstant.HTTP_REQUEST_ID,
        		(job.getId() != null) ? job.getId().toString() : null);
    }

    @Override
    public void before(final Job job) {
        httpHeadersMetricHandler.before(job);

        // A missing instrumentation handler is only counted; the request still proceeds.
        if (job.getAttribute(
                ServiceInstrumentationHandler.SERVICE_INSTRUMENT_HANDLER_SET)
                == null) {

            job.getMetrics().addCount("InstrumentationHandlerMissing", 1.0d,
                    Unit.ONE);
        }

        // Set before any processing so later handlers find the proxy on the reply.
        job.getReply().setAttribute(
                TransmutingProxy.INSTANCE,
                defaultProxy);

        Request request = job.getRequest();

        CharSequence content =
                request.getAttribute(HttpConstant.HTTP_CONTENT);

        if (content != null) {
            MediaTypeCharsetParser.parse(job, content.toString());
        }

        // One identity is filled by every step below and by processHeaders.
        Identity identity = IdentityHelper.getIdentity(job);

        CharSequence remoteAddress = request
                .getAttribute(HttpConstant.HTTP_REMOTE_ADDRESS);
        if (remoteAddress != null) {
            job.getMetrics().addProperty("RemoteIpAddress",
                    remoteAddress.toString());
            identity.setAttribute("http-remote-address", remoteAddress.toString());
        }

        CharSequence userAgent = request
                .getAttribute(HttpConstant.HTTP_USER_AGENT);
        if (userAgent != null) {
            job.getMetrics().addProperty("UserAgent", userAgent);
            identity.setAttribute("http-user-agent", userAgent.toString());
        }

        CharSequence referrer = request
                .getAttribute(HttpConstant.HTTP_REFERRER);
        if (referrer != null) {
            job.getMetrics().addProperty("Referrer", referrer);
            identity.setAttribute("http-referrer", referrer.toString());
        }

        String actualAddress = request
                .getAttribute(HttpConstant.HTTP_ACTUAL_ADDRESS);
        if (actualAddress != null) {
            identity.setAttribute("http-actual-address", actualAddress);
        }

        // List of remote IP addresses as specified by "X-Forwarded-For" header,
        // in order
        List<String> xForwardedForAddresses = request
                .getAttribute(HttpConstant.HTTP_X_FORWARDED_FOR_ADDRESSES);
        // A null or empty list records nothing.
        if (xForwardedForAddresses != null && !xForwardedForAddresses.isEmpty()) {
            // Store the full list of addresses.
            String addressSequence;
            // A single address is used as is; several are joined with ", ", so ["a", "b"] gives
            // "a, b".
            if (xForwardedForAddresses.size() == 1) {
                addressSequence = xForwardedForAddresses.get(0);
            } else {
                addressSequence = String.join(", ", xForwardedForAddresses);
            }
            // A list holding only an empty string records nothing.
            if (!addressSequence.isEmpty()) {
                job.getMetrics().addProperty("RemoteIpAddressSequence", addressSequence);
                identity.setAttribute("http-x-forwarded-for-addresses", addressSequence);
            }

        }

        String lastForwardedAddress = request
                .getAttribute(HttpConstant.HTTP_LAST_X_FORWARDED_FOR_ADDRESS);
        if (lastForwardedAddress != null) {
            identity.setAttribute("http-last-forwarded-address", lastForwardedAddress);
        }

        CharSequence delegation = request
                .getAttribute(HttpConstant.HTTP_DELEGATION);

        if (delegation != null) {
            identity.setAttribute("http-delegation",
                    delegation.toString());
        }

        Certificate[] chain = (Certificate[]) request
                .getAttribute(HttpConstant.HTTP_SSL_CERTIFICATES);
        // The first certificate in the chain is stored alone as base64 DER under http-remote-x509.
        if (chain != null && chain.length > 0) {
            try {
                identity.setAttribute("http-remote-x509",
                        Base64.getEncoder()
                                .encodeToString(chain[0].getEncoded()));
            } catch (CertificateEncodingException e) {
                // An encoding failure aborts the request with an unchecked exception.
                throw new RuntimeException(e);
            }

            StringBuilder pemBytes = new StringBuilder();

            // Remaining certificates become one base64 DER entry per line. With a single
            // certificate, no chain attribute is set.
            for (int i = 1; i < chain.length; ++i) {
                try {
                    pemBytes.append(Base64.getEncoder()
                            .encodeToString(chain[i].getEncoded()));
                    pemBytes.append("\n");
                } catch (CertificateEncodingException e) {
                    throw new RuntimeException(e);
                }
            }

            if (pemBytes.length() != 0) {
                pemBytes.setLength(pemBytes.length() - 1); // remove trailing
                                                           // '\n'

                identity.setAttribute("http-remote-x509-chain", pemBytes.toString());
            }
        }

        // Order matters: if processHeaders throws on a malformed rpcv2 request, no upstream
        // context builder is installed.
        processHeaders(job, request, identity);
        installUpstreamContext(job, request);
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation.ofSingleDelegatingHandler(
                getClass(), httpHeadersMetricHandler.describe());
    }

    /**
     * Holds the shared proxy used by the no-argument constructor.
     */
    public static class DefaultProxyHolder {
        static final TransmutingProxy DEFAULT_PROXY =
                BeanXmlTransmutingProxy.newInstance();

        private DefaultProxyHolder() {
        }
    }
}
