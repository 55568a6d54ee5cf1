package com.amazon.coral.service.http;

import com.amazon.coral.service.Constant;
import com.amazon.coral.service.Handler;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.Reply;
import com.amazon.coral.service.Request;
import com.amazon.coral.service.SimpleConfigurationRepresentation;
import com.amazon.coral.value.ByteValue;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This Handler implements Cross-Origin Resource Sharing (CORS) responses.
 *
 * <p>
 * Requests carrying an allowed Origin header get the CORS response headers.
 * Preflight requests, which are HTTP OPTIONS calls, are answered directly with
 * an empty body and the requested methods and headers allowed.
 *
 * <p>
 * Note: origin is case-sensitive.
 *
 */
public class CrossOriginHandler implements Handler {
    /** Usual logger */
    private static final Logger LOG = LogManager.getLogger(CrossOriginHandler.class);

    private static final String DEFAULT_EXPOSED_HEADERS = String.join(",",
        "x-amzn-RequestId",
        "x-amzn-ErrorType",
        "x-amzn-ErrorMessage",
        "Date",
        "smithy-protocol"
    );

    /**
    * Decides whether a request Origin is allowed.
    */
    public interface OriginValidator {
        boolean isOriginAllowed(String origin);
    }

    public static final class SingleOriginValidator implements OriginValidator {
        private String allowedOrigin;

        public SingleOriginValidator(final String allowedOrigin) {
            this.allowedOrigin = allowedOrigin;
        }

        @Override
        public boolean isOriginAllowed(final String origin) {
            return allowedOrigin.equals(origin);
        }
    }

    public static boolean allowAnyOrigin(final String origin) {
        return true;
    }

    public static final OriginValidator ANY_ORIGIN_VALIDATOR =
        CrossOriginHandler::allowAnyOrigin;

    public static final class OriginPatternValidator implements OriginValidator {
        private Pattern allowedOriginPattern;

        public OriginPatternValidator(final Pattern allowedOriginPattern) {
            this.allowedOriginPattern = allowedOriginPattern;
        }

        @Override
        public boolean isOriginAllowed(final String origin) {
            return allowedOriginPattern.matcher(origin).matches();
        }
    }

    /**
     * Job attribute holding the allowed request Origin.
     */
    private final Constant<String> origin =
        new Constant<>(String.class, "origin");

    private boolean allowCredentials = false;

    private boolean emitMetrics = false;

    private OriginValidator originValidator = ANY_ORIGIN_VALIDATOR;

    private int maxAge = 172800; // 2 days, in seconds

    private String exposedHeaders = DEFAULT_EXPOSED_HEADERS;

    private static String getOrigin(final Request request) {
        final HttpHeaders attribute =
            request.getAttribute(HttpConstant.HTTP_HEADERS);
        if (attribute == null) {
            return null;
        }
        final CharSequence value = attribute.getValue("Origin");
        if (value == null) {
            return null;
        }
        return value.toString();
    }

    private static HttpHeaders initializeHeaders(final Reply reply) {
        HttpHeaders replyHeaders = reply.getAttribute(HttpConstant.HTTP_HEADERS);
        if (replyHeaders == null) {
            replyHeaders = new BasicHttpHeaders();
            reply.setAttribute(HttpConstant.HTTP_HEADERS, replyHeaders);
        }
        return replyHeaders;
    }

    private static String join(final Collection<String> strings,
        final String delimiter) {
        if (strings == null || strings.isEmpty()) {
            return "";
        }
        Iterator<String> iterator = strings.iterator();
        final StringBuilder sb = new StringBuilder(iterator.next());
        while (iterator.hasNext()) {
            sb.append(delimiter);
            sb.append(iterator.next());
        }
        return sb.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void after(Job job) throws Throwable {
        String jobOrigin = job.getAttribute(origin);
        if (jobOrigin == null) {
            // There was never an origin so there is no reason for
            // CORS access headers.
            return;
        }
        final Request request = job.getRequest();
        final Reply reply = job.getReply();
        boolean addVaryOrigin = true;
        final HttpHeaders replyHeaders = initializeHeaders(reply);

        if (allowCredentials) {
            // With credentials the actual origin is echoed back.
            replyHeaders.addValue(
                "Access-Control-Allow-Credentials", "true");
        } else {
            // There is no point in varying on Origin if we are allowing
            // any origin. If we are allowing certain origins, caches
            // should not serve the result for different origins.
            if (originValidator == ANY_ORIGIN_VALIDATOR) {
                addVaryOrigin = false;
                jobOrigin = "*";
            }
        }
        replyHeaders.addValue("Access-Control-Allow-Origin", jobOrigin);
        if (addVaryOrigin) {
            replyHeaders.addValue("Vary", "Origin");
        }

        replyHeaders.addValue("Access-Control-Expose-Headers",
            exposedHeaders);

        // Preflight requests get a few more headers and an empty body.
        final String verb =
            (String)request.getAttribute(HttpConstant.HTTP_VERB);
        if (!"OPTIONS".equals(verb)) {
            return;
        }

        replyHeaders.addValue("Access-Control-Max-Age",
            String.valueOf(maxAge));

        // Allow whatever method and headers the preflight asks for.
        final HttpHeaders requestHeaders =
            request.getAttribute(HttpConstant.HTTP_HEADERS);

        final CharSequence requestHeadersValue =
            requestHeaders.getValue("Access-Control-Request-Method");
        if (requestHeadersValue != null) {
            replyHeaders.addValue("Access-Control-Allow-Methods",
                requestHeadersValue);
        }

        final CharSequence requestMethodValue =
            requestHeaders.getValue("Access-Control-Request-Headers");
        if (requestMethodValue != null) {
            replyHeaders.addValue("Access-Control-Allow-Headers",
                requestMethodValue);
        }

        reply.setAttribute(HttpConstant.HTTP_STATUS_CODE, 200);
        reply.setValue(new ByteValue(new byte[0]));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void before(Job job)
    throws Throwable {
        final Request request = job.getRequest();
        final String jobOrigin = getOrigin(request);

        if (jobOrigin == null) {
            LOG.trace("Request had no Origin");
            return;
        }

        if (!originValidator.isOriginAllowed(jobOrigin)) {
            LOG.warn("Ignoring request from not-allowed Origin: " + jobOrigin);
            if (emitMetrics) {
                // Record a disallowed request.
                job.getMetrics().addMetric("AllowedCorsRequests", 0.0,
                    Unit.ONE);
            }
            return;
        }
        if (emitMetrics) {
            job.getMetrics().addMetric("AllowedCorsRequests", 1.0,
                Unit.ONE);
        }

        // Origin is present and allowed. Remember it so the CORS response
        // headers are added later.
        job.setAttribute(origin, jobOrigin);

        final String verb = (String) request.getAttribute(HttpConstant.HTTP_VERB);

        if ("OPTIONS".equals(verb)) {
            LOG.debug("Handling CORS preflight request for Origin: " + jobOrigin);
            job.setDone();
        } else {
            LOG.debug("Handling CORS non-preflight request for Origin: " + jobOrigin);
        }
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation.ofTerminalHandler(getClass());
    }

    /**
     * Sets whether actual requests may contain credentials or not.
     *
     * If enabled, the Access-Control-Allow-Credentials header is sent and the
     * request Origin is echoed back instead of "*".
     *
     * @param allowCredentials whether credentials are allowed
     */
    public void setAllowCredentials(boolean allowCredentials) {
        this.allowCredentials = allowCredentials;
    }

    /**
     * Sets which origin is allowed. Allows the origins:
     * 1. A single origin (most restricted)
     * 2. "*", allows any origin
     */
    public void setAllowOrigin(final String allowedOrigin) {
        if ("*".equals(allowedOrigin)) {
            // "*" is a wildcard, it allows all, sets that as the validator.
            setOriginValidator(ANY_ORIGIN_VALIDATOR);
        } else {
            // Otherwise it is the single Origin to allow.
            setOriginValidator(new SingleOriginValidator(allowedOrigin));
        }
    }

    /**
     * Whether to emit the AllowedCorsRequests metric for requests with an Origin.
     */
    public void setEmitMetrics(final boolean emitMetrics) {
        this.emitMetrics = emitMetrics;
    }

    /**
     * Sets which headers to expose (as a Set so there are no duplicates).
     */
    public void setExposedHeaders(final Set<String> exposedHeaders) {
        this.exposedHeaders = String.join(",", exposedHeaders);
    }

    /**
     * Sets the max age, in seconds, of this client's OPTIONS requests.
     */
    public void setMaxAge(final int maxAge) {
        this.maxAge = maxAge;
    }

    /**
    * Optionally set the allowed origin pattern. A pattern allows more complicated
    * (i.e., multiple) origins to be set. The pattern must match the entire origin.
    */

    public void setAllowOriginPattern(
        final Pattern allowOriginPattern) {
        setOriginValidator(new OriginPatternValidator(allowOriginPattern));
    }

    /** Duplicate setAllowOriginPattern but takes in String versus Java Pattern. */
    public void setAllowOriginPattern(final String allowOriginPattern) {
        setAllowOriginPattern(Pattern.compile(allowOriginPattern));
    }

    /**
     * Used by Allow Origin and Generalized Allow Origin setters
     * to set the internally held validator.
     */
    public void setOriginValidator(final OriginValidator validator) {
        this.originValidator = validator;
    }
}
