package com.amazon.coral.service.http;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.HttpTraitsIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.monitoring.PeriodicMetrics;
import com.amazon.coral.service.CacheHintHelper;
import com.amazon.coral.service.Constant;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.MalformedHttpRequestException;
import com.amazon.coral.service.ProtocolHandler;
import com.amazon.coral.service.Reply;
import com.amazon.coral.service.Request;
import com.amazon.coral.service.ServiceConstant;
import com.amazon.coral.service.ServiceHelper;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.util.ErrorInfo;
import com.amazon.coral.util.UrlEncoderException;
import com.amazon.coral.util.http.uri.Match;
import com.amazon.coral.util.http.uri.Matcher;
import com.amazon.coral.util.http.uri.NullMatch;
import com.amazon.coral.util.http.uri.UriMatcherMap;
import com.amazon.coral.util.http.uri.ValuedMatch;
import com.amazon.ditto.shadow.service.HttpBindingDittoHandlerHelper;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Protocol handler capable of converting requests & replies between HTTP and modeled POJO.
 */
public class AbstractHttpBindingHandler extends ProtocolHandler {

    private static final Logger LOG = LogManager.getLogger(AbstractHttpBindingHandler.class);

    /**
     * Set only together with HTTP_URI_MATCH_RANK and the service and operation models, in
     * setMatchingOperation.
     */
    static final Constant<Match> HTTP_URI_MATCH = new Constant<Match>(Match.class, "Best match operation based on URI pattern");
    /**
     * Rank value of best match operation. Higher is better.
     */
    static final Constant<Integer> HTTP_URI_MATCH_RANK = new Constant<Integer>(Integer.class, "Rank value of best match operation. Higher is better.");
    
    // If true, fail if HttpBinding targets a different service/operation than X-Amz-Target
    private static final boolean REJECT_MISMATCHED_TARGETS = Boolean.getBoolean("coral.rejectMismatchedTargets");
    /**
     * Mismatches since the last periodic report. The count is drained to zero each time it is
     * reported.
     */
    private static final AtomicInteger MISMATCHED_REQUESTS = new AtomicInteger();
    /**
     * Latches on the first nonzero report, so later quiet periods still report 0 rather than
     * nothing.
     */
    private static boolean EMITTED_METRIC = false;
    
    private static void emitMismatchedTargets(Metrics metrics) {
        // getAndSet drains the count atomically, so an increment racing with the report lands in
        // this period or the next, never both. For example, 3 mismatches give a count of 3, and a
        // following period with none gives 0.
        int count = MISMATCHED_REQUESTS.getAndSet(0);
        if (count > 0 || EMITTED_METRIC) {
            EMITTED_METRIC = true;
            metrics.addCount("MismatchedHttpBindingTargets", count, Unit.ONE);
        }
    }
    
    static {
        // Registered once per class load, so all handler instances share one counter and one
        // report.
        PeriodicMetrics.register(metrics -> emitMismatchedTargets(metrics));
    }

    /**
     * The HTTP header name for the Accept header.
     */
    private static final String HEADER_ACCEPT = "Accept";
    
    /**
     * The HTTP header name for the Content-Type header.
     */
    private static final String HEADER_CONTENT_TYPE = "Content-Type";

    /**
     * Constant for the JSON HTTP content type
     */
    private static final String APPLICATION_JSON = "application/json";
    
    /**
     * Constant for the XML HTTP content type
     */
    private static final String TEXT_XML = "text/xml";

    /**
     * The proxy used to convert the request from HTTP.
     */
    private final TransmutingProxy requestProxy;

    /**
     * The proxy used to convert the reply into the response to HTTP.
     */
    private final TransmutingProxy responseProxy;

    /**
     * The content type to send on HTTP response if none set on reply.
     */
    private final String responseContentType;

    /**
     * The transmuting proxy index, wrapped around a model index.
     */
    private final HttpTraitsIndex index;
    
    /**
     * Should null members be marshalled at all?
     */
    private final boolean serializeNulls;
    
    /**
     * Should request XML parsing be disabled. 
     */
    private final boolean disableXmlRequestTransmuting;
    
    /**
     * The model index, used to get an index of the HTTP traits.
     */
    private final ModelIndex modelIndex;

    private static final String AMBIGUOUS_REQUEST = "HttpBindingAmbiguousRequest";

    private final HttpJsonBeanTransmutingProxy jsonRequestProxy;
    private final HttpBeanJsonTransmutingProxy jsonResponseProxy;
    private final HttpXmlBeanTransmutingProxy xmlRequestProxy;
    private final HttpBeanXmlTransmutingProxy xmlResponseProxy;
    private final HttpBindingDittoHandlerHelper dittoHandlerHelper;

    public AbstractHttpBindingHandler(final TransmutingProxy requestProxy,
                              final TransmutingProxy responseProxy,
                              final CharSequence responseContentType,
                              final boolean serializeNulls) {
        // Uses a freshly created model index and keeps XML request transmuting enabled.
        this (requestProxy, responseProxy, responseContentType, ModelIndexes.createModelIndex(), serializeNulls, false);
    }
    
    public AbstractHttpBindingHandler(final TransmutingProxy requestProxy,
            final TransmutingProxy responseProxy,
            final CharSequence responseContentType) {
        // Null members are serialized by default.
        this (requestProxy, responseProxy, responseContentType, true);
    }
    
    public AbstractHttpBindingHandler(final TransmutingProxy requestProxy,
            final TransmutingProxy responseProxy,
            final CharSequence responseContentType,
            final ModelIndex modelIndex) {
        this(requestProxy, responseProxy, responseContentType, modelIndex, true, false);
    }
    
    public AbstractHttpBindingHandler(final TransmutingProxy requestProxy,
            final TransmutingProxy responseProxy,
            final CharSequence responseContentType,
            final ModelIndex modelIndex,
            final boolean serializeNulls,
            final boolean disableXmlRequestTransmuting) {
        // The default helper falls back to the given proxies and does not force its own handling.
        this(requestProxy, responseProxy, responseContentType, modelIndex, serializeNulls, disableXmlRequestTransmuting, new HttpBindingDittoHandlerHelper.Builder()
                .withIndex(modelIndex).withRequestFallbackProxy(requestProxy).withReplyFallbackProxy(responseProxy).withForceDitto(false).build());
    }


    public AbstractHttpBindingHandler(final TransmutingProxy requestProxy,
            final TransmutingProxy responseProxy,
            final CharSequence responseContentType,
            final ModelIndex modelIndex,
            final boolean serializeNulls,
            final boolean disableXmlRequestTransmuting,
            final HttpBindingDittoHandlerHelper dittoHandlerHelper) {
        super("HttpBinding");
        this.requestProxy = Objects.requireNonNull(requestProxy, "requestProxy");
        this.responseProxy = Objects.requireNonNull(responseProxy, "responseProxy");
        this.responseContentType = Objects.requireNonNull(responseContentType, "responseContentType").toString();
        // All four content proxies below share this traits index.
        this.index = HttpTraitsIndex.getCachedIndex(Objects.requireNonNull(modelIndex, "modelIndex"));
        this.serializeNulls = serializeNulls;
        this.disableXmlRequestTransmuting = disableXmlRequestTransmuting;
        this.modelIndex = modelIndex;
        this.jsonRequestProxy = new HttpJsonBeanTransmutingProxy(index);
        this.jsonResponseProxy = new HttpBeanJsonTransmutingProxy(index);
        this.xmlRequestProxy = new HttpXmlBeanTransmutingProxy(index);
        this.xmlResponseProxy = new HttpBeanXmlTransmutingProxy(index);
        this.dittoHandlerHelper = Objects.requireNonNull(dittoHandlerHelper, "dittoHandlerHelper");
    }
    
    /**
     * Matches the request URI against the operations of the given service.
     *
     * @param job
     * @param service
     */
    private void matchService(
            final Job job,
            final ServiceModel service) {
        final String httpVerb = job.getRequest().getAttribute(HttpConstant.HTTP_VERB);
        final String uri = job.getRequest().getAttribute(HttpConstant.HTTP_URI);
        if ((uri == null) || uri.isEmpty()) {
            throw new MalformedHttpRequestException("HTTP uri cannot be blank");
        }
        // Drops the first character, the leading slash in a path such as "/orders/42", giving
        // "orders/42". The empty check above keeps this from throwing.
        String simpleUri = uri.substring(1);
        // A missing verb becomes the text "null" rather than throwing.
        Map<Matcher, OperationModel> operationMatchers = index.getOperationMatchers(service, String.valueOf(httpVerb));

        // No matchers for this verb means this service contributes nothing and the job is left as
        // it was.
        if (operationMatchers == null) {
            return;
        }

        // Stays true unless the specificity matcher returns without throwing, so an unexpected
        // failure there falls back to the legacy loop below. A URL that cannot be decoded is still
        // rejected as malformed.
        boolean useLegacyMatcher = true;
        if (isSpecificityRoutingEnabled(service)) {
            ValuedMatch<OperationModel> match = null;
            UriMatcherMap<OperationModel> operationMatcherMap = index.getOperationUriMatcherMap(service, String.valueOf(httpVerb));
            try {
                // A null result means no operation matched. The legacy loop is then skipped, so it
                // never re-runs after a completed specificity lookup.
                match = operationMatcherMap.match(simpleUri, job.getMetrics());
                useLegacyMatcher = false;
            } catch (UrlEncoderException h) {
                throw new MalformedHttpRequestException("Failed to parse URL '" + simpleUri + "': " + h.getMessage(), h);
            } catch (Throwable t) {
                // Catch all unexpected exceptions and fall back to the legacy matching.
                LOG.warn("Unexpected exception routing. Verb: {}, URI: {}. Please report this to the Coral team at "
                	  + "https://support.example/", httpVerb, simpleUri, t);
            }

            if ( match != null) {
                OperationModel operation = match.getValue();
                // The legacy rank is used so this match competes on the same scale as matches the
                // legacy loop finds for other services.
                setMatchingOperation(job, match, match.getLegacyRank(), service, operation);
            }
       }
        if (useLegacyMatcher) {
            // Every matcher is tried. Which of two equal-rank matches wins depends on the map's
            // iteration order.
            for (Map.Entry<Matcher, OperationModel> ops : operationMatchers.entrySet()) {
                Matcher matcher = ops.getKey();
                Match uriMatch = null;
                try {
                    uriMatch = matcher.match(simpleUri);
                } catch (UrlEncoderException h) {
                    throw new MalformedHttpRequestException("Failed to parse URL '" + simpleUri + "': " + h.getMessage(), h);
                }
                if (uriMatch != null) {
                    OperationModel operation = ops.getValue();
                    setMatchingOperation(job, uriMatch, matcher.getRank(), service, operation);
                }
            }
        }
    }

    /**
     * Keeps the best match across every call for this job, spanning services. A strictly higher
     * rank replaces it, an equal rank keeps the earlier one and counts as ambiguous, and a lower
     * rank is ignored. For ranks 3, 5, 5 in that order, the second wins and the third is logged.
     */
    private void setMatchingOperation(Job job, Match uriMatch, int rank, ServiceModel service, OperationModel operation) {
        Integer chosenRank = job.getAttribute(HTTP_URI_MATCH_RANK);

        if ((chosenRank == null) || chosenRank < rank) {
            // the highest ranking operation compared to previous matchers
            job.setAttribute(HTTP_URI_MATCH, uriMatch);
            job.setAttribute(HTTP_URI_MATCH_RANK, rank);
            job.setAttribute(ServiceConstant.SERVICE_OPERATION_MODEL, operation);
            job.setAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL, service);
            // Recorded for every improvement, so one request can log several false counts as well
            // as any true.
            job.getMetrics().addCount(AMBIGUOUS_REQUEST, false);
        } else if (chosenRank.intValue() == rank) {
            // we've seen multiple operations with the same rank. Warn about the issue.
            LOG.warn("Ambiguous request -- two operations matched the given URI with the same rank: [{}:{}] and [{}:{}]. Routing to the first one.",
                    job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL),
                    job.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL),
                    service, operation);
            job.getMetrics().addCount(AMBIGUOUS_REQUEST, true);
        }
    }

    /**
     * A request can be routed through HttpBinding, or targeted through the {@code x-amz-target} header.
     * These two mechanisms can result in disagreement on service and/or operation being called.
     *
     * @param job
     */
    private static void setRequestServiceAndOperation(Job job) {
        // Both attributes must already be set. before() calls this only after ServiceHelper has
        // resolved them.
        ServiceModel service = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
        OperationModel operation = job.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);
        job.getRequest().setAttribute(ServiceConstant.SERVICE_NAME, service.getId().getName());

        String qualifiedServiceName = job.getRequest().getAttribute(ServiceConstant.QUALIFIED_SERVICE_NAME);
        String ss = service.getId().getId();
        // A request with no qualified name supplied is not a mismatch; the routed value is simply
        // filled in.
        if (qualifiedServiceName != null && !qualifiedServiceName.equals(ss)) {
            // Counted before the rejection check, so rejected requests appear in the metric too.
            MISMATCHED_REQUESTS.getAndIncrement();
            // Rejects when the system property is set or when the target header was actually used.
            // Otherwise the HttpBinding route wins, with a warning.
            if (REJECT_MISMATCHED_TARGETS || Boolean.TRUE.equals(job.getAttribute(ServiceConstant.X_AMZN_TARGET_USED))) {
                // Don't reveal which of the values was invalid
                throw new MalformedHttpRequestException("Invalid protocol element provided");
            }
            LOG.warn("X-Amz-Target and HttpBinding disagree on Service being targeted. Using HttpBinding value: {}", ss);
        }
        // Always overwritten, so later handlers see the service chosen by URI routing.
        job.getRequest().setAttribute(ServiceConstant.QUALIFIED_SERVICE_NAME, ss);

        String operationName = job.getRequest().getAttribute(ServiceConstant.SERVICE_OPERATION_NAME);
        String os = operation.getId().getName();
        if (operationName != null && !operationName.equals(os)) {
            MISMATCHED_REQUESTS.getAndIncrement();
            if (REJECT_MISMATCHED_TARGETS || Boolean.TRUE.equals(job.getAttribute(ServiceConstant.X_AMZN_TARGET_USED))) {
                // Don't reveal which of the values was invalid
                throw new MalformedHttpRequestException("Invalid protocol element provided");
            }
            LOG.warn("X-Amz-Target and HttpBinding disagree on Operation being targeted. Using HttpBinding value: {}", os);
        }
        // The operation name likewise always ends up as the routed operation.
        job.getRequest().setAttribute(ServiceConstant.SERVICE_OPERATION_NAME, os);
    }

    @Override
    public void after(final Job job) {
        // A default handler takes any job nobody claimed. Otherwise only jobs this handler claimed
        // in before() get HTTP reply attributes.
        if (!isClaimed(job) && isDefault()) {
            claim(job);
        } else if (!isClaimedByThis(job)) {
            return;
        }
        final Request request = job.getRequest();
        final Reply reply = job.getReply();

        // Assumes installTransmuterProxies put an HttpResponseTransmutingProxy on the reply.
        final HttpResponseTransmutingProxy transmuter =
            (HttpResponseTransmutingProxy)reply.getAttribute(TransmutingProxy.INSTANCE);

        // Mirror status and headers gathered during transmuting into HTTP response attributes
        reply.setAttribute(HttpConstant.HTTP_HEADERS, transmuter.getHeaders());
        // Zero means no status was recorded, and then no status code attribute is set at all.
        if (transmuter.getStatus() != 0) {
            reply.setAttribute(HttpConstant.HTTP_STATUS_CODE, transmuter.getStatus());
        } else {
            // this is not the expected behavior and possibly a bug in the handler chain.
            LOG.warn("Found HTTP status code = "
                    + "0 in protocol handler, "
                    + "This can happen when request didn't reach to Activity Handler "
                    + "and transmutation couldn't happen. "
                    + "If you have UserHandler in handler chain after a protocol handler, "
                    + "consider removing the UserHandler and model the required behavior."
            );
        }

        // Use the HTTP status for error reporting
        job.setAttribute(ErrorInfo.USE_HTTP_STATUS_FOR_ERROR_REPORTING, Boolean.TRUE);

        // Content type precedence is: the header set during transmuting, then the reply's HTTP
        // headers, then the request's Accept header if it is exactly JSON or XML, then
        // responseContentType.
        CharSequence headerContentType = transmuter.getHeaders().getValue(HEADER_CONTENT_TYPE);
        if (headerContentType == null) {
            // No Content-Type set by transmuter, see if any set at outer layer
            HttpHeaders replyHeaders = reply.getAttribute(HttpConstant.HTTP_HEADERS);
            CharSequence replyHeaderContentType = replyHeaders.getValue(HEADER_CONTENT_TYPE);
            if (replyHeaderContentType != null) {
                headerContentType = replyHeaderContentType.toString();
            }
        }
        if (headerContentType == null) {
            // No Content-Type was set on reply, so look in the request
            HttpHeaders requestHeaders = request.getAttribute(HttpConstant.HTTP_HEADERS);
            CharSequence accept = requestHeaders.getValue(HEADER_ACCEPT);
            // Comparison is exact and case-sensitive. A value like "application/json;
            // charset=utf-8", or a list of types, falls through to the default.
            if (accept != null && !APPLICATION_JSON.contentEquals(accept) && !TEXT_XML.contentEquals(accept)) {
                // Don't honor accepts other than JSON or XML
                accept = null;
            }
            headerContentType = accept;
            if (headerContentType == null) {
                // No Accept header set, use default for service
                headerContentType = responseContentType;
            }
        }
        // Set the content type for the HTTP response
        reply.setAttribute(HttpConstant.HTTP_CONTENT,
                (headerContentType != null) ? headerContentType.toString() : null);
        
        // We are at the lowest layer that can see HTTP, add caching hint.
        CacheHintHelper.addCachingHint(job);
    }

    @Override
    public void before(final Job job) {
        // The job is already claimed, so it is left alone.
        if (isClaimed(job)) {
            return;
        }

        final Request request = job.getRequest();
        final HttpHeaders headers = request.getAttribute(HttpConstant.HTTP_HEADERS);
        final CharSequence uri = request.getAttribute(HttpConstant.HTTP_URI);
        // Without a URI there is nothing to route, and the job is neither claimed nor given
        // proxies.
        if (uri == null) {
            return;
        }

        boolean isMatch = match(job);
        Match uri_match = job.getAttribute(HTTP_URI_MATCH);
        // The proxies need a non-null match even when a default handler serves an unmatched
        // request.
        if (uri_match == null) {
            uri_match = new NullMatch();
        }

        // A default handler serves all requests, even without a match.
        if (!isMatch && !isDefault()) {
            return;
        }

        // A default handler serving an unmatched request does not claim it here; after() claims it
        // if nothing else did.
        if (isMatch) {
            claim(job);
        }
        
        // Proxies are chosen from the request headers before the service and operation are
        // resolved.
        installTransmuterProxies(job, uri, uri_match, headers);
        
        // Set the job's service interface
        ServiceHelper.setServiceModel (job);
        
        // Set the operation from the *already set* service interface
        ServiceHelper.setOperationModel(job);
    
        // Must follow both ServiceHelper calls, since it dereferences the service and operation
        // they set.
        setRequestServiceAndOperation(job);
    }

    /**
     * Creates the HTTP request transmuting proxy that wraps the given request proxy.
     *
     * @param uri - request URI
     * @param uriMatch - URI match of the operation
     * @param headers - request headers
     * @param requestProxy - proxy used to convert the request body
     * @return the HTTP request transmuting proxy
     */
    public HttpRequestTransmutingProxy getHttpRequestTransmutingProxy(final CharSequence uri,
            final Match uriMatch, final HttpHeaders headers, final TransmutingProxy requestProxy) {
        return new HttpRequestTransmutingProxy(index, uri, uriMatch, headers, requestProxy);
    }

    public HttpResponseTransmutingProxy getHttpResponseTransmutingProxy(final HttpHeaders headers,
            final TransmutingProxy responseProxy, final boolean serializeNulls) {
        return new HttpResponseTransmutingProxy(index, headers, responseProxy, serializeNulls);
    }

    /**
     *
     * @return - HttpTraitsIndex
     */
    public HttpTraitsIndex getHttpTraitsIndex() {
        return index;
    }

    /**
     * The same proxy built in the constructor is returned for every job.
     */
    public TransmutingProxy getJsonRequestProxyForJob(final Job job) {
        return jsonRequestProxy;
    }

    public TransmutingProxy getJsonResponseProxyForJob(final Job job) {
        return jsonResponseProxy;
    }

    public TransmutingProxy getReplyTransmutingProxy(
            Job job) {
        return dittoHandlerHelper.getReplyTransmutingProxy(job);
    }

    /**
     * Choose a reply transmuter based on the Accept header.
     * @param job
     * @param headers
     * @return
     */
    public TransmutingProxy getReplyTransmutingProxyForJob(final Job job, final HttpHeaders headers) {
        // Only an exact JSON or XML Accept value selects a built-in proxy. Anything else goes to
        // dittoHandlerHelper.
        CharSequence accept = headers.getValue(HEADER_ACCEPT);
        if (accept != null) {
            if (APPLICATION_JSON.contentEquals(accept)) {
                return getJsonResponseProxyForJob(job);
            } else if (TEXT_XML.contentEquals(accept)) {
                return getXmlResponseProxyForJob(job);
            }
        }
        return getReplyTransmutingProxy(job);
    }

    public TransmutingProxy getRequestTransmutingProxy(Job job) {
        return dittoHandlerHelper.getRequestTransmutingProxy(job);
    }

    /**
     * Choose a request transmuter based on the Content-Type header.
     * @param job
     * @param headers
     * @return
     */
    public TransmutingProxy getRequestTransmutingProxyForJob(final Job job, final HttpHeaders headers) {
        CharSequence contentType = headers.getValue(HEADER_CONTENT_TYPE);
        if (contentType != null) {
            if (APPLICATION_JSON.contentEquals(contentType)) {
                return getJsonRequestProxyForJob(job);
            } else if (!disableXmlRequestTransmuting && TEXT_XML.contentEquals(contentType)) {
                return getXmlRequestProxyForJob(job);
            }
        }
        return getRequestTransmutingProxy(job);
    }

    public TransmutingProxy getXmlRequestProxyForJob(final Job job) {
        return xmlRequestProxy;
    }

    public TransmutingProxy getXmlResponseProxyForJob(final Job job) {
        return xmlResponseProxy;
    }



    public void installTransmuterProxies(final Job job, final CharSequence uri, final Match uri_match,
            final HttpHeaders headers) {
        final TransmutingProxy requestTransmutingProxy = getRequestTransmutingProxyForJob(job, headers);
        final TransmutingProxy replyTransmutingProxy = getReplyTransmutingProxyForJob(job, headers);

        // let's set the transmuting proxy to the request
        job.getRequest().setAttribute(TransmutingProxy.INSTANCE,
                getHttpRequestTransmutingProxy(uri, uri_match, headers, requestTransmutingProxy));

        // One fresh header set per job, shared by the response proxy and the reply attribute, so
        // headers written while transmuting show up on the reply.
        final BasicHttpHeaders responseHeaders = new BasicHttpHeaders();

        job.getReply().setAttribute(TransmutingProxy.INSTANCE,
                getHttpResponseTransmutingProxy(responseHeaders, replyTransmutingProxy, serializeNulls()));

        // Make sure reply has HTTP headers of correct type
        job.getReply().setAttribute(HttpConstant.HTTP_HEADERS, responseHeaders);
    }

    public boolean isSpecificityRoutingEnabled(ServiceModel service) {
        return index.isSpecificityRoutingEnabled(service);
    }

    /**
     * Matches a request to a service and operation.
     * 
     * @param job {@link Job} of the {@link Request}
     * @return true, if the URI found a match.
     */
    public boolean match(Job job) {
        // A service already set on the job limits matching to that service. Otherwise the allowed
        // list, or else every service in the index, is searched, and ranks are compared across all
        // of them.
        ServiceModel serviceModel = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
        if (serviceModel != null) {
            matchService(job, serviceModel);
        } else {
            Iterable<Model.Id<ServiceModel>> serviceIds = job.getAttribute(ServiceConstant.ALLOWED_SERVICE_MODELS);
            if (serviceIds == null) {
                serviceIds = index.getModels(ServiceModel.class);
            }
            for (Model.Id<ServiceModel> serviceId : serviceIds) {
                ServiceModel service = index.getModel(serviceId);
                matchService(job, service);
            }
        }

        // True only if some service produced a match. The metrics then name the chosen service and
        // operation.
        if (job.getAttribute(HTTP_URI_MATCH) != null) {
            ServiceModel service = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
            OperationModel operation = job.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);
            job.getMetrics().addProperty("Service", service.getId().getName());
            job.getMetrics().addProperty("Operation", operation.getId().getName());
            return true;
        }
        return false;
    }

    public boolean serializeNulls() {
        return serializeNulls;
    }
}
