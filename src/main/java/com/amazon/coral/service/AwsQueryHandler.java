package com.amazon.coral.service;

import com.amazon.coral.model.AwsQueryErrorTraits;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.value.xml.QueryStringFormatException;
import com.amazon.coral.value.xml.QueryStringMap;
import com.amazon.coral.value.xml.QueryStringMapValue;

import java.util.Collections;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * {@link ProtocolHandler} for the AwsQuery protocol.
 */
public class AwsQueryHandler extends ProtocolHandler {
	private static final Logger log = LogManager.getLogger(AwsQueryHandler.class);

    /**
     * Regular expression that is used as a "fish or cut bait" heuristic.  In situations where we are not sure
     * if this protocol handler should claim a request, we will see if the request "looks like" an awsquery request.
     * Any such request whose query string fails to parse will generate an error.
     */
    private static final Pattern AWSQUERY_HEURISTIC = Pattern.compile("^(.*[&])?(Operation=|Action=).*");
    /**
     * Each setting is unboxed where it is read, so none of these may be set to null.
     */
    private Boolean queryStringCompatibilityMode = Boolean.FALSE;
	private Boolean xmlPrettyPrint = Boolean.TRUE;
	private Boolean xmlProlog = Boolean.FALSE;
	private Boolean allowExtraEquals = Boolean.FALSE;
	private Boolean onlyHandleAwsAccessKeyId = Boolean.FALSE;
	private final String defaultVersion;
	private final ServiceEnvelopeStrategy strategy;

    /**
     * Constructs an instance of an AwsQueryHandler with no default version.
     */
    public AwsQueryHandler() {
        // A null default version means a request without a Version parameter is looked up with no
        // version filter.
        this(null);
    }

    /**
     * Constructs an instance of an AwsQueryHandler with the given default version.
     * @param defaultVersion the default version.
     */
    public AwsQueryHandler(final String defaultVersion) {
        super("AwsQuery");
        this.defaultVersion = defaultVersion;
        strategy = new AwsQueryServiceEnvelopeStrategy(new AwsQueryServiceEnvelopeFactory());

		if(log.isWarnEnabled()) {
			log.warn("NOTE: Did you know you've enabled AWS/QUERY - our worst, least efficient, protocol?");
			log.warn("Try https://wiki.example/index.php/Coral/Manual/Coral-RPC, it will make a measurable difference");
		}
    }

    @Override
    public void after(final Job job) {
        // Only jobs this handler claimed get a status and content type here; other jobs are left
        // to the handler that claimed them.
        if (!isClaimedByThis(job)) {
            return;
        }
        /*
         * This method sets the HTTP_STATUS_CODE and the HTTP content type of the reply.
         */
		final Reply reply = job.getReply();

		final StructureModel outputModel = job.getAttribute(ServiceConstant.SERVICE_OUTPUT_MODEL);

		// default to success
		int httpOkay = 200;

		// With no output model the reply stays 200.
		if(outputModel != null) {
			final AwsQueryErrorTraits aqet = outputModel.getTraits(AwsQueryErrorTraits.class);

			if (aqet != null) {
				final int customHttpCode = aqet.getHttpResponseCode();

				// a JSON callback reply keeps 200 unless the error is a 401
				if(customHttpCode == 401 ||
					job.getAttribute(AwsConstant.AWS_JSON_CALLBACK) == null	) { // custom HTTP code, and it's either 401 or not json-callback
					// A modeled error with code 400 on a JSON-callback request still replies 200,
					// while 401 is always passed through.
					httpOkay = aqet.getHttpResponseCode();
				}
			} // else not a modeled error
		} // else success

        reply.setAttribute(HttpConstant.HTTP_STATUS_CODE, httpOkay);

		/*
		XML replies are text/xml; every other reply (JSON, with or without callback) is application/json
		 */
		if(job.getReply().getAttribute(TransmutingProxy.INSTANCE) instanceof AwsBeanXmlTransmutingProxy) {
		    reply.setAttribute(HttpConstant.HTTP_CONTENT, "text/xml");
        } else { //regular application/json
            reply.setAttribute(HttpConstant.HTTP_CONTENT, "application/json");
        }

        CacheHintHelper.addCachingHint(job);
    }

    @Override
    public void before(final Job job) {
        // Any earlier claim, by this or another handler, makes this a no-op.
        if (isClaimed(job)) {
            return;
        }

        final QueryStringMap queryStringMap;

        try {
            // This must run before parsing so that the parse below sees the compatibility setting.
            if (queryStringCompatibilityMode) {
                AwsQueryStringHelper.setQueryStringCompatibilityMode(job);
            }

            queryStringMap = AwsQueryStringHelper.getQueryStringMap(job, allowExtraEquals);
        }
        catch(final QueryStringFormatException e) {
            // encountering an exception while trying to parse the query string means that it could have
            // been an awsquery request that is malformed, but it doesn't necessarily have to be...
            // we may get false positives (for custom query strings that happen to start with "Operation=" or "Action="
            // that aren't meant to be awsquery), but better safe than sorry.

            final CharSequence queryString = AwsQueryStringHelper.getQueryString(job);
            // The match is on the raw string. "Action=Foo" and "a=1&Action=Foo" are claimed and
            // then fail, but "xAction=Foo" is passed on to other handlers.
            final String queryStringStr = queryString.toString();

            /* if it matches our "looks like awsquery" heuristic */
            if (AWSQUERY_HEURISTIC.matcher(queryStringStr).matches()) {
                /* attempt to stop other protocol handlers from claiming this */
                this.claim(job);
                /* 
                 * immediately fail it: in the interest of failing fast, we just throw an exception
                 * with the reason why we're failing.
                 */
                throw new InvalidAwsQueryStringException(e.getMessage(), e);
            }

            /* if this does not look like an awsquery request, pass it quietly on to other protocol handlers */
            return;
        }

        // When both are present, Action wins over Operation.
        final CharSequence operationName = AwsQueryHandlerHelper.getOperationName(queryStringMap);

        // The job stays unclaimed so other handlers can still take it.
        if (operationName == null) {
            if (log.isDebugEnabled()) {
                log.debug("QueryString: '" + queryStringMap + "' does not contain an Operation or Action parameter; not an AWS/QUERY request");
            }
            return;
        }

        job.getRequest().setAttribute(AwsConstant.AWS_QUERY_STRING_MAP, queryStringMap);

        // These calls store ContentType and JSONCallBack on the job and must come before claim(),
        // because claim() builds the reply proxy from those attributes. If the callback check
        // throws here, the job is not yet claimed.
        if(onlyHandleAwsAccessKeyId) {
            AwsQueryHandlerHelper.handleAwsAccessKeyIdQueryParameter(job, queryStringMap);
        } else {
            AwsQueryHandlerHelper.handleSpecialQueryParameters(job, queryStringMap);
        }

        // This replaces any reply proxy set just above. Every failure after this point is reported
        // through this protocol.
        claim(job);

        CharSequence version = queryStringMap.get("Version");

        // When IGNORE_QUERY_VERSION is set, the Version parameter is dropped and the default
        // version is used instead.
        if (Boolean.TRUE.equals(job.getAttribute(ServiceConstant.IGNORE_QUERY_VERSION))) {
            version = null;
        }
        if (version == null) {
            version = defaultVersion;
        }
        boolean found = AwsQueryHandlerHelper.findOperation(job, operationName, version);

        if (!found) {
            // The fallback model is tried once, and only when the versioned or unversioned lookup
            // failed.
            ServiceModel fallBackServiceModel = job.getAttribute(ServiceConstant.INVALID_VERSION_QUERY_FALLBACK);

            if (fallBackServiceModel != null) {
                found = ServiceHelper.findOperation(job, operationName, Collections.singletonList(fallBackServiceModel));
            }
        }
        
        if (!found) {
            if (version == null) {
                throw new UnknownOperationException("Could not find operation " + operationName);
            }
            throw new UnknownOperationException("Could not find operation " + operationName + " for version " + version);
        }

		// The request value excludes the special keys. SecurityToken is not one of them, so it
		// stays in the value and is also copied to an attribute.
		final QueryStringMapValue value = new QueryStringMapValue(AwsQueryHandlerHelper.filterOutSpecialKeys(queryStringMap));
        final CharSequence securityToken = queryStringMap.get("SecurityToken");

        if (securityToken != null) {
            job.getRequest().setAttribute(AwsConstant.AWS_SECURITY_TOKEN, securityToken.toString());
        }
        job.getRequest().setValue(value);
    }

    @Override
    public void claim(final Job job) {
        // The base claim comes first; the proxies and envelope strategy are then set for both
        // request and reply.
        super.claim(job);

        /* this method needs to set up input and output serializers/deserializers */
		job.getRequest().setAttribute(TransmutingProxy.INSTANCE, AwsXmlBeanTransmutingProxy.newInstance());
		// On the malformed-query path none of the ContentType or callback attributes are set, so
		// JSON is chosen only from the Accept header.
		job.getReply().setAttribute(TransmutingProxy.INSTANCE,
                AwsQueryHandlerHelper.getTransmutingProxy(job, xmlPrettyPrint, xmlProlog));

        /* this method needs to set up envelope factories that can build this protocol's notion of a success/error envelopes */
        job.getRequest().setAttribute(ServiceEnvelopeStrategy.INSTANCE, strategy);
        job.getReply().setAttribute(ServiceEnvelopeStrategy.INSTANCE, strategy);
    }

    public void setAllowExtraEquals(final boolean allowExtraEquals) {
        this.allowExtraEquals = allowExtraEquals;
    }
    
    public void setOnlyHandleAwsAccessKeyId(boolean onlyHandleAwsAccessKeyId) {
		this.onlyHandleAwsAccessKeyId = onlyHandleAwsAccessKeyId;
	}

    /**
     * Must not be null, because before() unboxes it.
     */
    public void setQueryStringCompatibilityMode(final Boolean queryStringCompatibilityMode) {
        this.queryStringCompatibilityMode = queryStringCompatibilityMode;
    }
    
    public void setXmlPrettyPrint(final boolean xmlPrettyPrint) {
        this.xmlPrettyPrint = xmlPrettyPrint;
    }

    public void setXmlProlog(final boolean xmlProlog) {
        this.xmlProlog = xmlProlog;
    }
}
