/*
 * Signs an AWS Query request by adding the caller's access key, the signature method and signature
 * version 0 to the query parameter map, then a Signature computed over that map. before emits the
 * signature-version metric first. It leaves the parameters untouched when the request has no query
 * map, no caller identity, no access key or no secret key, logging each case. On a
 * SigningException the three added parameters stay in the map and the request goes out without a
 * Signature.
 */
package com.amazon.coral.client;

import com.amazon.coral.service.AwsConstant;
import com.amazon.coral.service.Identity;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.Request;
import com.amazon.coral.value.xml.QueryStringMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * This handler signs AWS Query protocol requests using AWS Signature Algorithm,
 * Version 0.
 * </p>
 */
public class AwsV0SignatureClientHandler extends LegacyAwsSignatureClientHandler {

	private final Logger log = LogManager
			.getLogger(AwsV0SignatureClientHandler.class);

	private static final CharSequence signatureMethod = "HmacSHA1";

	private static final CharSequence signatureVersion = "0";

	/**
	 * Created once in the constructor and used for every request this handler signs.
	 */
	private final V0QuerySignatureAlgorithm algorithm;

	/**
	 * <p>
	 * Creates an instance of AwsV0SignatureClientHandler;
	 * </p>
	 */
	public AwsV0SignatureClientHandler() {
		this.algorithm = new V0QuerySignatureAlgorithm();

	}

	@Override
	@SuppressWarnings("unchecked")
	public void before(final Job job) {

		// Runs before any check, so it is emitted even for requests that are not query requests or
		// are never signed.
		emitHorribleSignatureMethodMetric(signatureVersion);

		final Request request = job.getRequest();

		// get the query parameter map if it exists
		final QueryStringMap args = (QueryStringMap) request
				.getAttribute(AwsConstant.AWS_QUERY_STRING_MAP);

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

		// add the argument elements
		args.put("AWSAccessKeyId", awsAccessKey);
		// Put before signing so the computed signature covers these parameters along with the
		// request's own ones.
		args.put("SignatureMethod", signatureMethod);
		args.put("SignatureVersion", signatureVersion);

		// calculate the signature
		try {
			// The secret key is used only to compute the signature and is never added to the map.
			final CharSequence signature = this.algorithm.getSignature(awsSecretKey.toString(),
					args);
			args.put("Signature", signature);

		} catch (final SigningException e) {
			// The request is sent unsigned.
			this.log.warn("Error signing request; sending without signature", e);

		}

	}

}
