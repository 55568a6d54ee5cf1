package com.amazon.coral.client;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility for HMAC signing with a configurable algorithm.
 */
class SignatureMethod {

    /**
     * Standard JCA names; the same string is passed to Mac.getInstance and used as the
     * SecretKeySpec algorithm, so both must name the same algorithm.
     */
    public static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";
    public static final String HMAC_SHA256_ALGORITHM = "HmacSHA256";

    private static final Logger log = LogManager.getLogger(SignatureMethod.class);

    /** The single-threaded javax.crypto.Mac to clone off of */
    private final Mac macPrototype;

    /** Whether our Mac supports cloning at all */
    private boolean isMacCloneable = false;

    /** The algorithm to generate Macs with */
    private final String algorithm;

    /**
     * Create a new SignatureMethod. Uses the provided algorithm and preloads a
     * {@link Mac} to clone. Note that if the algorithm doesn't support the
     * Cloneable interface, we won't be able to cache Macs to clone and will
     * instead ask provider for a new one every time a hash is computed.
     * 
     * @param algorithm The crypto algorithm to use
     */
    public SignatureMethod(final String algorithm) {
        // A null algorithm is rejected here with IllegalArgumentException instead of reaching the
        // provider lookup.
        if (algorithm == null) {
            throw new IllegalArgumentException();
        }
        this.algorithm = algorithm;

        try {
            // Looking the Mac up here means an unknown algorithm fails at construction as a
            // SigningException, not on the first sign call.
            macPrototype = Mac.getInstance(algorithm);
            isMacCloneable = isCloneable(macPrototype);
        } catch (NoSuchAlgorithmException nsae) {
            throw new SigningException("Requested crypto algorithm does not exist", nsae);
        }
    }

    /**
     * Test whether a given Mac is Cloneable.
     * 
     * @param mac The mac instance to test
     * @return true if the instance supports Cloneable, false otherwise
     */
    private static boolean isCloneable(final Mac mac) {
        // Probed once at construction; the result fixes which path sign takes for the life of this
        // object.
        boolean cloneable = false;
        try {
            // attempt clone, discarding result, if successful we can cache
            mac.clone();
            cloneable = true;
        } catch (CloneNotSupportedException cnse) {
            if (log.isDebugEnabled()) {
                log.debug("MAC implementation loaded by : " + mac.getProvider().getName()
                          + " doesn't support cloning.");
            }
        }

        return cloneable;
    }

    /** Get the crypto algorithm in use */
    public String getAlgorithm() {
        return algorithm;
    }

    /**
     * Compute the MAC of the input using the given key.
     * 
     * @param key The secret key
     * @param input The data to sign
     * @return The raw MAC bytes
     */
    public byte[] sign(final byte[] key, final byte[] input) {
        // Null key or input is rejected; empty input is allowed and yields the MAC of zero bytes.
        byte[] rawSig;

        if (key == null) {
            throw new IllegalArgumentException();
        }

        if (input == null) {
            throw new IllegalArgumentException();
        }

        try {
            Mac mac;

            // clone the preloaded Mac when the provider supports it
            if (isMacCloneable) {
                // Each call gets its own clone, so the shared prototype is never given a key and
                // concurrent callers never share Mac state.
                mac = (Mac) macPrototype.clone();
            } else {
                // provider didn't support cloning, create new instance
                try {
                    // Without clone support, every call pays for a fresh provider lookup.
                    mac = Mac.getInstance(algorithm);
                } catch (NoSuchAlgorithmException nsae) {
                    throw new SigningException("Requested crypto algorithm does not exist", nsae);
                }
            }
            // The key is applied per call, so successive calls may use different keys. An empty
            // key makes SecretKeySpec throw IllegalArgumentException, which is not wrapped.
            mac.init(new SecretKeySpec(key, algorithm));

            mac.update(input);

            rawSig = mac.doFinal();
        } catch (InvalidKeyException ike) {
            throw new SigningException("Key invalid or incompatible with requested crypto algorithm",
                                       ike);
        } catch (CloneNotSupportedException cnse) {
            // Reached only on the cloneable path, if a clone fails after the construction-time
            // probe succeeded.
            throw new SigningException(cnse.getMessage(), cnse);
        }

        return rawSig;
    }

}
