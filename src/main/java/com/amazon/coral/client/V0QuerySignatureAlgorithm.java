/*
 * Builds the version 0 string to sign from query parameters and signs it with HMAC-SHA1, returning
 * the MAC as Base64. canonicalize validates the parameters and concatenates selected values with
 * no keys or separators; getSignature runs canonicalize and then getSignatureCanonicalized, which
 * can also sign a string built elsewhere. One SignatureMethod is created per instance and reused
 * for every signature.
 */
package com.amazon.coral.client;

import com.amazon.coral.value.xml.QueryStringMap;

import java.util.Base64;

/**
 * Utility to sign XML query requests using v0 aws SigningAlgorithm.

 */
public class V0QuerySignatureAlgorithm {

    private final Base64.Encoder base64 = Base64.getEncoder();

    private final SignatureMethod hmacSha1;

    public V0QuerySignatureAlgorithm() {
        hmacSha1 = new SignatureMethod(SignatureMethod.HMAC_SHA1_ALGORITHM);
    }

    public String canonicalize(final QueryStringMap queryParams) {

        StringBuilder stringToSign = new StringBuilder();

        /*
         * The string to sign is the concatenation of the service name, the
         * action (or the operation when no action is given), the timestamp or
         * expiry, and the credential, each only when present.
         */

        CharSequence serviceName = queryParams.get("ServiceName");
        CharSequence action = queryParams.get("Action");
        CharSequence operation = queryParams.get("Operation");

        CharSequence timestamp = queryParams.get("Timestamp");
        CharSequence expires = queryParams.get("Expires");
        CharSequence credential = queryParams.get("Credential");

        CharSequence signatureMethod = queryParams.get("SignatureVersion");

        // A missing SignatureVersion is accepted; any value other than exactly "0", such as "00"
        // or "1", throws.
        if (signatureMethod != null && !"0".contentEquals(signatureMethod)) {
            throw new SigningException(
                    "Request is marked for a signature algorithm version other than '0'");
        }

        if (action == null && operation == null) {
            throw new SigningException(
                    "Query string must contain one of Action or Operation parameters");
        }

        // With the check below, exactly one of Timestamp or Expires is required, so only one of
        // the two appends for them can run.
        if (timestamp == null && expires == null) {
            throw new SigningException("Query string must contain exactly one of "
                    + "Timestamp or Expires parameters; neither is present");
        }

        if (timestamp != null && expires != null) {
            throw new SigningException("Query string must contain exactly one of "
                    + "Timestamp or Expires parameters; both are present");
        }

        if (serviceName != null) {
            stringToSign.append(serviceName);
        }

        if (action != null) {
            stringToSign.append(action);
        }

        // Operation is used only when Action is absent; when both are present only Action is
        // signed. Example: ServiceName=S, Action=A, Operation=O, Timestamp=T gives "SAT".
        if (action == null && operation != null) {
            stringToSign.append(operation);
        }

        if (timestamp != null) {
            stringToSign.append(timestamp);
        }

        if (expires != null) {
            stringToSign.append(expires);
        }

        if (credential != null) {
            stringToSign.append(credential);
        }

        String sig = stringToSign.toString();

        return sig;
    }

    public String getSignature(final String secretKey, final QueryStringMap queryParams) {
        String canonicalizedReq = canonicalize(queryParams);
        String singature = getSignatureCanonicalized(secretKey, canonicalizedReq);

        return singature;
    }

    public String getSignatureCanonicalized(final String secretKey, final CharSequence canonicalizedReq) {
        // Both the request string and the key are encoded with the platform default charset.
        byte[] inBytes = canonicalizedReq.toString().getBytes();
        // A null secretKey fails with NullPointerException at getBytes; a key the algorithm
        // rejects comes back from sign as a SigningException.
        byte[] outBytes = hmacSha1.sign(secretKey.getBytes(), inBytes);
        String signature = base64.encodeToString(outBytes);

        return signature;
    }

    /**
     * Returns the name the SignatureMethod was built with, HmacSHA1.
     */
    public String getSignatureMethod() {
        return hmacSha1.getAlgorithm();
    }

}
