package com.amazon.coral.client;

import com.amazon.coral.util.LexographicalComparator;
import com.amazon.coral.util.UrlEncoder;
import com.amazon.coral.value.xml.QueryStringMap;

import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility to sign XML query requests using v2 aws SigningAlgorithm.
 * 
 *
 */
public class V2QuerySignatureAlgorithm {
    
    private static final Logger log = LogManager.getLogger(V2QuerySignatureAlgorithm.class);

    /** Query parameter representing a signature. */
    private static final String SIGNATURE_PARAMETER = "Signature";

    /** SignatureMethod parameter value for using SHA256 hashing. */
    private static final String USE_SHA256 = "HmacSHA256";

    /** Instance of Base64 encoder to use.*/
    private final Base64.Encoder base64 = Base64.getEncoder();

    /** Instance of UrlEncoder to use.*/
    private final UrlEncoder urlEncoder = new UrlEncoder();

    /** Sign methods that can be applied to a request. */
    private final SignatureMethod hmacSha1, hmacSha256;

    /**
     * Create the V2 Signer.  This can be used to sign and
     * canonicalize request.
     */
    public V2QuerySignatureAlgorithm() {
        // Both are preloaded, so choosing a hash per request costs no provider lookup.
        hmacSha1 = new SignatureMethod(SignatureMethod.HMAC_SHA1_ALGORITHM);
        hmacSha256 = new SignatureMethod(SignatureMethod.HMAC_SHA256_ALGORITHM);
    }

    /**
     * Translate request parameters into an Canonicalized Request and then
     * generate signature for request.
     * 
     * @param secretKey
     *            The secrit key for the credential
     * @param queryParams
     *            The request query parameters
     * @param methodName
     *            The HTTP method of the request
     * @param endpoint
     *            The requeste endpoint
     * @param pathVal
     *            The requste path
     * @param hAlgor
     *            The hash method used
     * 
     * @return signature string for request
     */
    public String getSignature(final String secretKey, final QueryStringMap queryParams,
                               final CharSequence methodName, final CharSequence endpoint,
                               final CharSequence pathVal, final SignatureMethod hAlgor) {

        // The caller's hAlgor is used as given; any SignatureMethod query parameter is ignored on
        // this path.
        final String canonicalizedReq = canonicalize(queryParams, methodName, endpoint, pathVal);
        final String singature = getSignatureCanonicalized(secretKey, canonicalizedReq, hAlgor);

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
     * @param useSHA256
     *            If true use SHA256 as the hash method, otherwise use SHA1
     * 
     * @return signature string for request
     */
    public String getSignatureCanonicalized(final String secretKey,
                                            final CharSequence canonicalizedReq,
                                            final boolean useSHA256) {
        // The flag only picks between the two preloaded methods.
        String singature = getSignatureCanonicalized(secretKey, canonicalizedReq,
                useSHA256 ? hmacSha256 : hmacSha1);

        return singature;
    }

    /**
     * Translate request parameters into an Canonicalized Request and then
     * generate signature for request.
     * 
     * @param secretKey
     *            The secrit key for the credential
     * @param queryParams
     *            The request query parameters
     * @param methodName
     *            The HTTP method of the request
     * @param endpoint
     *            The requeste endpoint
     * @param pathVal
     *            The requste path
     * 
     * @return signature string for request
     */
    public String getSignature(final String secretKey, final QueryStringMap queryParams,
                               final CharSequence methodName, final CharSequence endpoint,
                               final CharSequence pathVal) {

        String canonicalizedReq = canonicalize(queryParams, methodName, endpoint, pathVal);
        // The hash comes from the request. Anything other than exactly "HmacSHA256", compared
        // case-sensitively and including an absent value, signs with SHA1.
        boolean useSHA256 = useSha256(queryParams);
        final String singature = getSignatureCanonicalized(secretKey, canonicalizedReq, useSHA256);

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
     * @param sigMethod
     *            The hashing method to use for signature generation
     * 
     * @return signature string for request
     */
    public String getSignatureCanonicalized(final String secretKey,
                                            final CharSequence canonicalizedReq,
                                            final SignatureMethod sigMethod) {
        // Both the key and the data use the platform default charset, so signer and verifier must
        // share it.
        byte[] inBytes = canonicalizedReq.toString().getBytes();
        byte[] outBytes = sigMethod.sign(secretKey.getBytes(), inBytes);
        String signature = base64.encodeToString(outBytes);

        return signature;
    }

    /**
     * Canonicalize request parameters.
     * @return canonicalized string representing the request
     */
    public String canonicalize(final QueryStringMap queryParams, final CharSequence methodName,
                               final CharSequence endpoint, final CharSequence pathVal) {

        StringBuilder stringToSign = new StringBuilder();

        /*
         * Review the following pseudocode to see how to create the canonical
         * string for signing. The pseudocode uses the + symbol to denote
         * concatenation, and the sorted(set_of_strings) function to denote
         * sorting with the case-sensitive ordering.
         * 
         * CanonicalizedQueryString = urlencode(QueryParam) + "=" +
         * urlencode(request_parameters[QueryParam]) for each QueryParam in
         * sorted(request_parameters.keys()), joined with "&"
         * 
         * StringToSign = HTTPVerb + "\n" + Value of host header in lowercase +
         * "\n" + HTTPRequestURI + "\n" + CanonicalizedQueryString
         */
        final String hostProper = endpoint.toString().toLowerCase();

        final CharSequence pathProper;
        // Only null, or an empty String, is replaced by "/". An empty CharSequence of another type
        // is signed as empty.
        if (pathVal == null || "".equals(pathVal)) {
            // an empty path is signed as the root path
            pathProper = "/";
        } else {
            pathProper = pathVal;
        }

        // Make the query parameter string...
        stringToSign.append(methodName);
        // The verb, host and path are each followed by a newline, and the verb is appended as
        // given. With Action=List, for example: "GET\nhost\n/\nAction=List".
        stringToSign.append("\n");
        stringToSign.append(hostProper);
        stringToSign.append("\n");
        stringToSign.append(pathProper);
        stringToSign.append("\n");

        // Sorting here is case-sensitive, unlike V1; the copy also drops keys the comparator
        // treats as equal.
        final TreeMap<CharSequence, CharSequence> queryParamsMap =
                new TreeMap<CharSequence, CharSequence>(
                        LexographicalComparator.CASE_SENSITIVE_ORDER);
        queryParamsMap.putAll(queryParams);

        boolean isFirst = true;
        for (Map.Entry<CharSequence, CharSequence> entry : queryParamsMap.entrySet()) {
            // The Signature parameter is excluded by a case-sensitive match, so a signed request
            // canonicalises the same way.
            if (SIGNATURE_PARAMETER.contentEquals(entry.getKey())) {
                continue;
            } else {
                // "&" goes only between entries. If Signature is the only parameter, the string
                // ends with the newline after the path.
                if (!isFirst) {
                    stringToSign.append("&");
                } else {
                    isFirst = false;
                }
                // Both key and value are URL-encoded before joining, which the V0 and V1 forms do
                // not do.
                stringToSign.append(urlEncoder.encode(entry.getKey()));
                stringToSign.append("=");
                stringToSign.append(urlEncoder.encode(entry.getValue()));
            }
        }

        final String sig = stringToSign.toString();
        // At debug level, the full string to sign, including parameter values, reaches the log.
        if (log.isDebugEnabled()) {
            log.debug("Canonicalized request to: '" + stringToSign + "'");
        }
        return sig;
    }

    /**
     * Is SHA256 being used as the overriden hashing algorithm.
     * @param queryParams
     *            The query parameter string
     * @return true if SHA256 is the request hasing algorithm, otherwise false
     */
    public boolean useSha256(final QueryStringMap queryParams) {
        CharSequence signatureMethod = queryParams.get("SignatureMethod");

        // An absent SignatureMethod parameter yields false.
        return (signatureMethod != null && USE_SHA256.contentEquals(signatureMethod));
    }

}
