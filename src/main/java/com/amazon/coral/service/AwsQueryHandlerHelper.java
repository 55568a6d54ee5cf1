package com.amazon.coral.service;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.transmute.PolymorphismStrategy;
import com.amazon.coral.util.ExactHashMatcher;
import com.amazon.coral.value.xml.QueryStringMap;

import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.regex.Pattern;

import javax.measure.unit.Unit;

/**
 * Static helpers for the AwsQuery protocol handler.
 */
abstract class AwsQueryHandlerHelper {
    /**
     * Above this many query parameters, special keys are removed from a copy of the map
     * instead of building a new map from the remaining entries.
     */
    private static final int MAX_QUERY_PARAM_COUNT_THRESHOLD = 30;
    /**
     * Allows only word characters and dots. "cb.done" passes, while "cb(1)" is rejected, which
     * clears the callback.
     */
    private static Pattern acceptableAwsJSONCallback = Pattern.compile("[\\.\\w]+");
    /**
     * Attempt to stop SWF ez-exploit in its tracks.
     */
    private static final Pattern SWF_EXPLOITS = Pattern.compile("^[FCZ]WS.*$", Pattern.CASE_INSENSITIVE);

    /**
     * A single index is built when the class loads and shared by every request.
     */
    private static ModelIndex modelIndex = ModelIndexes.createModelIndex();
    private static VersionIndex versionIndex = new VersionIndex(modelIndex);

    /* Special query keys we don't handle as we handle parameters. */
    private static final ExactHashMatcher AwsAccessKeyId = new ExactHashMatcher(true, new CharSequence[]{"AWSAccessKeyId"});
    /**
     * Only AWSAccessKeyId and ContentType are built with true, matching
     * AwsSpecialKeysCaseInsensitive; every other key must match exactly.
     */
    private static final ExactHashMatcher AwsVersion = new ExactHashMatcher(false, new CharSequence[]{"Version"});
    private static final ExactHashMatcher AwsSignature = new ExactHashMatcher(false, new CharSequence[]{"Signature"});
    private static final ExactHashMatcher AwsSignatureVersion = new ExactHashMatcher(false, new CharSequence[]{"SignatureVersion"});
    private static final ExactHashMatcher AwsExpires = new ExactHashMatcher(false, new CharSequence[]{"Expires"});
    private static final ExactHashMatcher AwsAction = new ExactHashMatcher(false, new CharSequence[]{"Action"});
    private static final ExactHashMatcher AwsOperation = new ExactHashMatcher(false, new CharSequence[]{"Operation"});
    private static final ExactHashMatcher AwsTimestamp = new ExactHashMatcher(false, new CharSequence[]{"Timestamp"});
    private static final ExactHashMatcher AwsContentType = new ExactHashMatcher(true, new CharSequence[]{"ContentType"});


    /* Query keys that are not part of the request object model but are actually part of the AwsQuery core.
     * Note that JsonCallback, while it's not part of the core, is technically core to the JSON part
     * of the post body potocol, so it is a special part.
     */
    private static final ExactHashMatcher AwsRequestContext = new ExactHashMatcher(false, new CharSequence[]{"RequestContext"});
    private static final ExactHashMatcher AwsJSONCallback = new ExactHashMatcher(false, new CharSequence[]{"JSONCallBack"});
    
    /** Keys that are handled specially and are filtered out of the request value. */
    private static final ExactHashMatcher AwsSpecialKeysCaseInsensitive = 
    		new ExactHashMatcher(true, new CharSequence[]{
	        	"AWSAccessKeyId",
	        	"ContentType"});

    /**
     * isSpecialKey checks both matchers. SecurityToken is not listed here, so it stays in the
     * request value.
     */
    private static final ExactHashMatcher AwsSpecialKeys = 
    		new ExactHashMatcher(false, new CharSequence[]{
	        	"AWSAccessKeyId",
	        	"Version",
	        	"Signature",
	        	"SignatureVersion",
	        	"Expires",
	        	"Action",
	        	"Operation",
	        	"Timestamp",
	        	"ContentType",
	        	"RequestContext",
	        	"JSONCallBack"});


    /**
     * These are exact matches, which is why getAcceptType reduces any header containing
     * application/json to that string. "text/json;x" is not normalised and gets XML.
     */
    private static final ExactHashMatcher jsonType = new ExactHashMatcher(true, new CharSequence[]{"application/json", "text/json"});

	/** Polymorphism strategy for the reply; defaults to Error when the job does not set one */
	static final Constant<PolymorphismStrategy> AWSQS_POLY = new Constant<>(
			PolymorphismStrategy.class, "AWS-Query-String PolymorphismStrategy");

    /**
     * Utility method for obtaining the TransmutingProxy to use for the reply, with XML
     * pretty printing and no XML prolog.
     *
     * @param job the Job representing the request
     * @return the transmuting proxy to be used.
     */
    public static TransmutingProxy getTransmutingProxy(Job job) {
        return getTransmutingProxy(job, true, false);
    }
    
    /**
     * Utility method for obtaining the TransmutingProxy to use for the reply.
     *
     * A JSON proxy is used when the ContentType query parameter is "JSON" or the accept type is JSON;
     * otherwise an XML proxy is used.
     *
     * @param job the Job representing the request
     * @param xmlPrettyPrint if true then XML replies should be pretty printed.
     * @param xmlProlog if true then XMl replies should start with an XML prolog.
     * @return the transmuting proxy to be used.
     */
    public static TransmutingProxy getTransmutingProxy(Job job, boolean xmlPrettyPrint, boolean xmlProlog) {
        final CharSequence acceptHeader = getAcceptType(job);
		final String pnsName = job.getId().toString();
        final PolymorphismStrategy strat = job.getAttribute(AWSQS_POLY);
        // When the job sets no strategy, PolymorphismStrategy.Error is used.
        PolymorphismStrategy strategy =  (strat != null) ? strat : PolymorphismStrategy.Error;

        // JSON with a stored callback uses the callback proxy, JSON without one uses the plain
        // JSON proxy, and anything else gets XML.
        if (jsonType.matches(acceptHeader)) {
        	final CharSequence jsonCallback = job.getAttribute(AwsConstant.AWS_JSON_CALLBACK);
        	if (jsonCallback != null) {
        		return new AwsBeanJsonCallbackTransmutingProxy(pnsName, BeanJsonUnknownEventsIgnoreableTransmutingProxy.newInstance(strategy), jsonCallback);
        	}
			return new AwsBeanJsonTransmutingProxy(pnsName, BeanJsonUnknownEventsIgnoreableTransmutingProxy.newInstance(strategy));
        }
        return new AwsBeanXmlTransmutingProxy(pnsName, BeanXmlTransmutingProxy.newInstance(strategy), xmlPrettyPrint, xmlProlog);
    }

    public AwsQueryHandlerHelper() {}

    /**
     * Returns a QueryStringMap holding the entries of the given map that are not special keys.
     * 
     * @param queryStringMap map from the request; it is not modified.
     * @return map without the special keys
     */
	public static QueryStringMap filterOutSpecialKeys(final SortedMap<CharSequence, CharSequence> queryStringMap) {
    	
    	QueryStringMap ret = null;
		// With 31 parameters the map is copied and pruned; with 30 a new map is built from the
		// kept entries. Either way the caller's map is left unchanged.
		if(queryStringMap.size() > MAX_QUERY_PARAM_COUNT_THRESHOLD) {
			ret = filterOutSpecialKeysWithCopy(queryStringMap);
		} else {
			ret = filterOutSpecialKeysWithoutCopy(queryStringMap);
		}
    	return ret;
    }

    /**
     * Copies the map and removes the special keys from the copy.
     * 
     * @param queryStringMap map from the request; it is not modified.
     * @return map without the special keys
     */
    private static QueryStringMap filterOutSpecialKeysWithCopy(final SortedMap<CharSequence, CharSequence> queryStringMap) {
    	final QueryStringMap filtered = new QueryStringMap(queryStringMap);
    	final Iterator<Map.Entry<CharSequence, CharSequence>> iter = filtered.entrySet().iterator();
    	
        while (iter.hasNext()) {
        	final CharSequence key = iter.next().getKey();
            if (isSpecialKey(key)) {
                iter.remove();
            }
        }
        
        return filtered;
    }

    /**
     * Builds a new map from the entries that are not special keys.
     * 
     * @param queryStringMap map from the request; it is not modified.
     * @return map without the special keys
     */
    private static QueryStringMap filterOutSpecialKeysWithoutCopy(final SortedMap<CharSequence, CharSequence> queryStringMap) {
    	
    	QueryStringMap filtered = new QueryStringMap();
    	
        for (Map.Entry<CharSequence, CharSequence> me : queryStringMap.entrySet()) {
            if (!isSpecialKey(me.getKey())) {

            	// builds a new map without the special keys as it goes
                filtered.put(me.getKey(), me.getValue());
            }
        }
        
        return filtered;
    }
    
	/**
	 * A null version searches without the version index.
	 */
	public static boolean findOperation(final Job job, final CharSequence operationName, final CharSequence version) {
        if (version == null) {
            return ServiceHelper.findOperation(job, operationName);
        }
        return ServiceHelper.findOperation(job, operationName, versionIndex.getServiceModels(version));
    }

    private static CharSequence getAcceptType(final Job job) {
        // This holds the ContentType query value stored by handleSpecialQueryParameters, despite
        // the name. Only an exact, case-sensitive "JSON" overrides the Accept header; "json" does
        // not.
        final CharSequence jsonCallback = job.getAttribute(AwsConstant.AWS_CONTENT_TYPE);

        CharSequence acceptHeader;

        if (jsonCallback != null && "JSON".contentEquals(jsonCallback)) {
        	acceptHeader = "application/json";
        } else {
            acceptHeader = job.getRequest().getAttribute(HttpConstant.HTTP_ACCEPT);
        }
        /*
         * An Accept header that contains application/json along with other text
         * (e.g. "application/json;contextId=whatever") is treated as plain JSON.
         */
        if(null != acceptHeader && acceptHeader.toString().contains("application/json"))
        	acceptHeader = "application/json";
        
        return acceptHeader; 
    }

    public static CharSequence getOperationName(final QueryStringMap queryString) {
        // Action is preferred; Operation is read only when Action is absent.
        CharSequence modelValue = queryString.get("Action");
        if (modelValue == null) {
            modelValue = queryString.get("Operation");
        }

        final String operationName;
        if (modelValue != null) {
            operationName = modelValue.toString();
        }
        else {
            operationName = null;
        }

        return operationName;
    }

    /**
     * Only extracts the AWSAccessKeyId query parameter (matched case-insensitively) into the request;
     * no other special query parameter is acted upon.
     * 
     * @param job the job of the request
     * @param queryStringMap the parsed query string
     */
	public static void handleAwsAccessKeyIdQueryParameter(Job job, Map<CharSequence, CharSequence> queryStringMap) {
		// If several keys match in different case, the last one in the map's iteration order sets
		// the attribute.
		final Iterator<Map.Entry<CharSequence, CharSequence>> iter = queryStringMap.entrySet().iterator();
		while (iter.hasNext()) {
			final Map.Entry<CharSequence, CharSequence> e = iter.next();
			final CharSequence key = e.getKey();
					 
			if(AwsAccessKeyId.matches(key)) {
				job.getRequest().setAttribute(AwsConstant.AWS_ACCESS_KEY_ID, e
						.getValue().toString());
			} 
		}
	}
    /**
     * Acts upon the query keys that are handled by the core query handler
     * (AWSAccessKeyId, ContentType and JSONCallBack).
     * 
     * @param job the job of the request
     * @param queryStringMap the parsed query string
     */
	public static void handleSpecialQueryParameters(Job job, Map<CharSequence, CharSequence> queryStringMap) {
		final String pnsName = job.getId().toString();
		final Iterator<Map.Entry<CharSequence, CharSequence>> iter = queryStringMap.entrySet().iterator();
		while (iter.hasNext()) {
			final Map.Entry<CharSequence, CharSequence> e = iter.next();
			final CharSequence key = e.getKey();
					 
			if(AwsAccessKeyId.matches(key)) {
				job.getRequest().setAttribute(AwsConstant.AWS_ACCESS_KEY_ID, e
						.getValue().toString());
			} else if(AwsContentType.matches(key)) { 
	        	// Any ContentType value installs a JSON proxy here, but claim() later replaces it
	        	// using the stored value.
	        	job.setAttribute(AwsConstant.AWS_CONTENT_TYPE, e.getValue().toString());
	        	job.getReply().setAttribute(TransmutingProxy.INSTANCE,
	        			new AwsBeanJsonTransmutingProxy(pnsName, BeanJsonUnknownEventsIgnoreableTransmutingProxy.newInstance()));         
			} else if(AwsJSONCallback.matches(key)) {
				final CharSequence jsonCallbackCs = e.getValue().toString();
				final String jsonCallbackStr = jsonCallbackCs.toString();

				// A rejected callback clears the attribute, yet the reply proxy below is still
				// switched to JSON.
				if (acceptableAwsJSONCallback.matcher(jsonCallbackStr).matches()) {
					job.getMetrics().addCount("AwsQueryJSONPRequest", 1, Unit.ONE);
					job.setAttribute(AwsConstant.AWS_JSON_CALLBACK, jsonCallbackStr);
					// The attribute and the JSONP count are already set when this throws. A
					// callback starting with FWS, CWS or ZWS, in any letter case, fails the
					// request.
					if (SWF_EXPLOITS.matcher(jsonCallbackStr).matches()) {
				            job.getMetrics().addCount("IllegalAwsQueryJsonCallback", 1, Unit.ONE);
				            throw new InvalidAwsQueryStringException("Illegal AwsQuery JSON Callback detected.");
					}
				} else {
					job.setAttribute(AwsConstant.AWS_JSON_CALLBACK, null);
				}

				job.getReply().setAttribute(TransmutingProxy.INSTANCE,
						new AwsBeanJsonTransmutingProxy(pnsName, 
								BeanJsonUnknownEventsIgnoreableTransmutingProxy.newInstance()));  
			}
		} 
	}

    public static boolean isSpecialKey(final CharSequence key) {
    	return AwsSpecialKeys.matches(key) || AwsSpecialKeysCaseInsensitive.matches(key);
    }

	
}
