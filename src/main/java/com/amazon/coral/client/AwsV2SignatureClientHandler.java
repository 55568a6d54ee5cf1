package com.amazon.coral.client;

import com.amazon.coral.service.AwsConstant;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Identity;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.Request;
import com.amazon.coral.value.xml.QueryStringMap;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * This handler signs AWS Query protocol requests using AWS Signature Algorithm,
 * Version 2.
 * </p>
 */
public class AwsV2SignatureClientHandler extends LegacyAwsSignatureClientHandler {

	private final Logger log = LogManager
			.getLogger(AwsV2SignatureClientHandler.class);

	private static final CharSequence signatureVersion = "2";

	/**
	 * The approved values of the <code>signatureMethod</code> control parameter.
	 */
	public static enum Algorithm {
		/**
		 * The constant name is sent verbatim as the SignatureMethod parameter via name(), so
		 * renaming a constant changes the wire value.
		 */
		HmacSHA1, HmacSHA256
	};

	private final SignatureMethod signatureMethod;

	private final V2QuerySignatureAlgorithm algorithm = new V2QuerySignatureAlgorithm();

	/**
	 * Creates an instance of <code>AwsV2SignatureClientHandler</code> with a configuration
	 * of <code>Algorithm.HmacSHA256</code>.
	 */
	public AwsV2SignatureClientHandler() {
		// With no argument, the handler signs with HmacSHA256.
		this(Algorithm.HmacSHA256);
	}

	/**
	 * Creates an instance of <code>AwsV2SignatureClientHandler</code>.
	 * @param algorithm the signature method; this value may not be <code>null</code>
	 */
	public AwsV2SignatureClientHandler(final Algorithm algorithm) {

		if (algorithm == null) {
			throw new IllegalArgumentException();
		}

		this.signatureMethod = new SignatureMethod(algorithm.name());

	}

	/**
	 * <p>
	 * Gets the URI Path component from the given URL.
	 * </p>
	 * 
	 * @param url
	 *            as <code>CharSequence</code>.
	 * @return the URI Path component of the specified url as
	 *         <code>CharSequence</code>, or <code>null</code> if it does not match.
	 */
	public static CharSequence getUriPath(final CharSequence url) {
		return match(patternUriPath, url);
	}

	/**
	 * Matches scheme, "://", a host and then a path that must start with "/". Group 1 is the path
	 * up to the first "?". A URI with nothing after the host does not match, and getUriPath
	 * returns null.
	 */
	private static final Pattern patternUriPath = Pattern
			.compile("\\w+://[^/]+(/[^\\?]*).*");

	private static CharSequence match(final Pattern pattern,
			final CharSequence data) {
		// The data must not be null; Pattern.matcher throws on null input.
		final Matcher matcher = pattern.matcher(data);
		if (matcher.matches() == false) {
			return null;
		}

		return matcher.group(1);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void before(final Job job) {

		final Request request = job.getRequest();

		// get the query parameter map if it exists
		final QueryStringMap args = (QueryStringMap) request
				.getAttribute(AwsConstant.AWS_QUERY_STRING_MAP);

		// Missing map, identity, access key or secret key each return before args is modified.
		// Unlike the V0 and V1 handlers, no signature-method metric is emitted.
		if (args == null) {
			this.log.debug("Not a query string request, handler exiting...");
			return;
		}

		// get the identity
		final Identity identity = (Identity) request
				.getAttribute(CallConstant.CALLER_IDENTITY);

		if (identity == null) {
			this.log
					.debug("No identity information supplied with request, unable to locate signing key. Returning.");
			return;
		}

		emitIdentityMetrics(identity);

		// get the clear-text keys
		@SuppressWarnings("hiding")
		final String awsAccessKey = (String) identity
				.getAttribute("aws-access-key");

		if (awsAccessKey == null) {
			this.log
					.debug("No AwsAccessKeyId specified in request identity, unable to sign. Returning.");
			return;
		}

		final String awsSecretKey = (String) identity
				.getAttribute("aws-secret-key");

		if (awsSecretKey == null) {
			this.log
					.warn("AWS Secret Key not present in identity; unable to sign request.  Sending without signature.");
			return;
		}

		// Read only after all key checks pass. requestUri is null whenever the URI does not match
		// the path pattern.
		final CharSequence uri = (CharSequence) request
				.getAttribute(HttpConstant.HTTP_URI);
		final CharSequence verb = (CharSequence) request
				.getAttribute(HttpConstant.HTTP_VERB);
		final CharSequence requestHost = (CharSequence) request
				.getAttribute(HttpConstant.HTTP_HOST);
		final CharSequence requestUri = getUriPath(uri);

		// add the argument elements
		args.put("AWSAccessKeyId", awsAccessKey);
		// Must be in args before getSignature, because the signature is computed over the map
		// together with the verb, host, path and method. Signature is added last, outside what is
		// signed.
		args.put("SignatureMethod", this.signatureMethod.getAlgorithm());
		args.put("SignatureVersion", signatureVersion);

		// calculate the signature
		try {
			final CharSequence signature = this.algorithm.getSignature(awsSecretKey
					.toString(), args, verb, requestHost, requestUri,
					this.signatureMethod);
			// On SigningException no Signature is added, but the other three parameters remain in
			// args.
			args.put("Signature", signature);

		} catch (final SigningException e) {
			// The request is sent unsigned.
			this.log.warn("Error signing request; sending without signature", e);

		}

	}

}
