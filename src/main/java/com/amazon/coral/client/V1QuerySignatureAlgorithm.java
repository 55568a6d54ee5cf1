package com.amazon.coral.client;

import com.amazon.coral.util.LexographicalComparator;
import com.amazon.coral.value.xml.QueryStringMap;

import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

/**
 * Utility to sign XML query requests using v1 aws SigningAlgorithm.
 * 
 *
 */
public class V1QuerySignatureAlgorithm {

    /** Query parameter representing a signature. */
    private static final String SIGNATURE_PARAMETER = "Signature";

    /** Instance of Base64 encoder to use.*/
    private final Base64.Encoder base64 = Base64.getEncoder();

    /** Signature method defintion that can be used.*/
    private final SignatureMethod hmacSha1;

    /**
     * Create the V1 Signer.  This can be used to sign and
     * canonicalize request.
     */
    public V1QuerySignatureAlgorithm() {
        // Preloaded once, so each signature reuses the same SignatureMethod.
        hmacSha1 = new SignatureMethod(SignatureMethod.HMAC_SHA1_ALGORITHM);
    }

    /**
     * Get the canonicalizedRequest.
     * 
     * @param queryParams
     *            The request query parameters
     * @return The canonicalizedRequest string
     */
    public String canonicalize(final QueryStringMap queryParams) {
        StringBuilder stringToSign = new StringBuilder();
        // This overload appends, so callers can prefix or reuse a builder.
        canonicalize(stringToSign, queryParams);

        return stringToSign.toString();
    }

    /**
     * Get the canonicalizedRequest.
     * 
     * @param stringToSign
     *            The string to append canonicalized request to.
     * @param queryParams
     *            The request query parameters
     */
    public void canonicalize(final StringBuilder stringToSign, final QueryStringMap queryParams) {

        /*
         * Review the following pseudocode to see how to create the canonical
         * string for signing. The pseudocode uses the + symbol to denote
         * concatenation, and the sorted(set_of_strings) function to denote
         * sorting with the case-insensitive natural sorting.
         * 
         * CanonicalizedQueryString = '' for(QueryParam in
         * sorted(request_parameters.keys())) { CanonicalizedQueryString +=
         * QueryParam + request_parameters[QueryParam] }
         */
        final TreeMap<CharSequence, CharSequence> queryParamsMap =
                new TreeMap<CharSequence, CharSequence>(
                        LexographicalComparator.CASE_INSENSITIVE_ORDER);
        // Copying into the TreeMap sorts the keys case-insensitively. Keys differing only in case
        // compare equal, so only one of them survives.
        queryParamsMap.putAll(queryParams);

        for (Map.Entry<CharSequence, CharSequence> entry : queryParamsMap.entrySet()) {
            // The Signature parameter is left out so that a request already carrying its signature
            // canonicalises the same way. The match is case-sensitive.
            if (SIGNATURE_PARAMETER.contentEquals(entry.getKey())) {
                continue;
            } else {
                // No separators and no URL encoding. For example, {Action=Get, Version=1} gives
                // "ActionGetVersion1".
                stringToSign.append(entry.getKey());
                stringToSign.append(entry.getValue());
            }
        }

    }

    /**
     * Translate request parameters into an Canonicalized Request and then
     * generate signature for request.
     * 
     * @param secretKey
     *            The secrit key for the credential
     * @param queryParams
     *            The request query parameters
     * 
     * @return signature string for request
     */
    public String getSignature(final String secretKey, final QueryStringMap queryParams) {
        String canonicalizedReq = canonicalize(queryParams);
        String singature = getSignatureCanonicalized(secretKey, canonicalizedReq);

        return singature;
    }

    /**
     * Generate signature for canonicalized request.
     * 
     * This allows the canonicalized request string to be computed separately
     * from the signature generation.
     * 
     * @param secretKey
     *            The secrit key for the credential
     * @param canonicalizedReq
     *            The canonicalized request
     * 
     * @return signature string for request
     */
    public String getSignatureCanonicalized(final String secretKey,
                                            final CharSequence canonicalizedReq) {
        // Both the key and the data use the platform default charset, so signer and verifier must
        // share it.
        byte[] inBytes = canonicalizedReq.toString().getBytes();
        byte[] outBytes = hmacSha1.sign(secretKey.getBytes(), inBytes);
        String signature = base64.encodeToString(outBytes);

        return signature;
    }

    /**
     * Get the signature method used to generate hash on canonicalized request.
     * 
     * @return hash method name
     */
    public String getSignatureMethod() {
        return hmacSha1.getAlgorithm();
    }

}
