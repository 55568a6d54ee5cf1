/*
 * Checks request signing end to end with an HMAC-SHA256 scheme. The first test compares the
 * canonical request against a hand-written string and recomputes the header's signature with the
 * JDK's Mac. The second shows that a form-encoded body is signed as if its fields were query
 * parameters. The third checks that the RSA signing kinds produce signatures the JDK verifies
 * under its standard algorithm names.
 */
package amazon.platform.http.signing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import amazon.platform.http.signing.canonicalizer.HttpCanonicalizer;

import com.amazon.coral.util.CharSequenceComparator;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * Signs a request the way an authorization scheme does: canonical form, digest, HMAC, header.
 * Like the schemes in the tree, it passes the query parameters before the headers.
 */
public class RequestSigningTest {

    private static final byte[] KEY = "secret-key".getBytes(StandardCharsets.UTF_8);

    /**
     * Signs with HMAC-SHA256 under KEY; the RSA key is null because only the HMAC path is used
     * here.
     */
    private static final JCESigner SIGNER = new JCESigner("alice", SigningAlgorithm.HmacSHA256) {
        @Override
        public SecretKeySpec getHmacKey() {
            return new SecretKeySpec(KEY, "HmacSHA256");
        }

        @Override
        public CharSequence getKeyPrincipal() {
            return "alice";
        }

        @Override
        public PrivateKey getRsaKey() {
            return null;
        }
    };

    /**
     * Headers to include in the signature, given in mixed case; the canonical form writes them
     * lowercased, so Host becomes host.
     */
    private static final List<CharSequence> SIGNED = Arrays.<CharSequence>asList("Host", "X-Date");

    private static final AbstractAuthorizationScheme SCHEME = new AbstractAuthorizationScheme() {
        @Override
        public CharSequence getName() {
            return "HMAC";
        }

        @Override
        public Map<CharSequence, CharSequence> getCredentials() {
            return Collections.<CharSequence, CharSequence>singletonMap("Principal", SIGNER.getPrincipal());
        }

        @Override
        public SigningAlgorithm getSigningAlgorithm() {
            return SIGNER.getSigningAlgorithm();
        }

        @Override
        public SignOutput sign(CharSequence method, CharSequence path, Map<CharSequence, Collection<CharSequence>> query,
                Map<CharSequence, Collection<CharSequence>> headers, byte[] content) {
            // Hashes the canonical request with the algorithm's hash, which is SHA-256 for
            // HmacSHA256 as the test recomputes, and then signs that digest. The names listed in
            // SignOutput appear in the header as SignedHeaders, joined with semicolons.
            byte[] toSign = new HttpRequestBytesToSign(getSigningAlgorithm().getHashAlgorithm())
                    .getBytes(method, path, query, headers, content, SIGNED);
            return new SignOutput(SIGNER.sign(toSign), Arrays.<CharSequence>asList("host", "x-date"));
        }
    };

    private static Map<CharSequence, Collection<CharSequence>> headers() {
        // Case-insensitive keys let the canonicalizer find Host and X-Date whatever their case.
        // Content-Type is present but unsigned, so it never reaches the canonical form. A fresh
        // map is built on each call, so a test can change it.
        Map<CharSequence, Collection<CharSequence>> headers = new TreeMap<>(CharSequenceComparator.CASE_INSENSITIVE_ORDER);
        headers.put("host", Arrays.<CharSequence>asList("api.example.test"));
        headers.put("X-Date", Arrays.<CharSequence>asList("20240101T000000Z"));
        headers.put("Content-Type", Arrays.<CharSequence>asList("application/json"));
        return headers;
    }

    @Test
    public void signsTheCanonicalRequestAndBuildsTheAuthorizationHeader() throws Exception {
        Map<CharSequence, Collection<CharSequence>> params = new LinkedHashMap<>();
        params.put("q", Arrays.<CharSequence>asList("a b"));
        params.put("Action", Arrays.<CharSequence>asList("List"));
        byte[] body = "{}".getBytes(StandardCharsets.UTF_8);

        ByteArrayOutputStream canonical = new ByteArrayOutputStream();
        // The path is normalized: the dot segment is dropped, the double-dot removes docs, and %7E
        // decodes to a tilde. Parameters sort as Action before q, and the space encodes as %20.
        // The header lines are followed by an empty line and then the raw body.
        new HttpCanonicalizer("POST", "/v1/./docs/../items/%7Eme", params, headers(), body, SIGNED).getCanonicalized(canonical);
        String expected = "POST\n/v1/items/~me\nAction=List&q=a%20b\nhost:api.example.test\nx-date:20240101T000000Z\n\n{}";
        assertEquals(expected, canonical.toString(StandardCharsets.UTF_8));

        String header = SCHEME.getAuthorizationHeader("POST", "/v1/./docs/../items/%7Eme", params, headers(), body).toString();

        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
        // The expected signature is the HMAC of the SHA-256 digest of that canonical string. It is
        // base64-encoded in the header, after the principal and before the algorithm and the
        // signed headers.
        byte[] signature = mac.doFinal(MessageDigest.getInstance("SHA-256").digest(expected.getBytes(StandardCharsets.UTF_8)));
        assertEquals("HMAC Principal=alice, Signature=" + Base64.getEncoder().encodeToString(signature)
                + ", Algorithm=HmacSHA256, SignedHeaders=host;x-date", header);
    }

    @Test
    public void aFormBodyIsSignedAsTheQueryString() {
        Map<CharSequence, Collection<CharSequence>> headers = headers();
        headers.put("Content-Type", Arrays.<CharSequence>asList("application/x-www-form-urlencoded; charset=UTF-8"));
        byte[] form = "b=2&a=1".getBytes(StandardCharsets.UTF_8);
        Map<CharSequence, Collection<CharSequence>> none = Collections.emptyMap();

        ByteArrayOutputStream canonical = new ByteArrayOutputStream();
        // With a form-urlencoded Content-Type, even one with a charset parameter, the body's
        // fields are sorted into the query line (b=2&a=1 becomes a=1&b=2). The body line is left
        // empty, and an empty path canonicalizes to a slash.
        new HttpCanonicalizer("POST", "", none, headers, form, SIGNED).getCanonicalized(canonical);
        assertEquals("POST\n/\na=1&b=2\nhost:api.example.test\nx-date:20240101T000000Z\n\n",
                canonical.toString(StandardCharsets.UTF_8));
        Map<CharSequence, Collection<CharSequence>> params = new LinkedHashMap<>();
        params.put("b", Arrays.<CharSequence>asList("2"));
        params.put("a", Arrays.<CharSequence>asList("1"));
        // The same fields sent as query parameters with an empty body give identical bytes to
        // sign.
        assertArrayEquals(new HttpRequestBytesToSign("SHA-256").getBytes("POST", "/", none, headers, form, SIGNED),
                new HttpRequestBytesToSign("SHA-256").getBytes("POST", "/", params, headers, new byte[0], SIGNED));
    }

    @Test
    public void theRsaKindsSignWithTheirStandardSignatureNames() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        byte[] toSign = "GET\n/v1/items\n".getBytes(StandardCharsets.UTF_8);
        // Pairs each signing kind with the JDK name used to verify it; Map.of fixes no order, but
        // both entries are checked.
        Map<SigningAlgorithm, String> names = Map.of(SigningAlgorithm.RsaSHA1, "SHA1withRSA", SigningAlgorithm.RsaSHA256, "SHA256withRSA");
        for (Map.Entry<SigningAlgorithm, String> kind : names.entrySet()) {
            // Only the RSA key is used for these kinds, so the HMAC key and the principal stay
            // null.
            JCESigner signer = new JCESigner("alice", kind.getKey()) {
                @Override
                public SecretKeySpec getHmacKey() {
                    return null;
                }

                @Override
                public CharSequence getKeyPrincipal() {
                    return null;
                }

                @Override
                public PrivateKey getRsaKey() {
                    return pair.getPrivate();
                }
            };
            byte[] signature = signer.sign(toSign);
            Signature verifier = Signature.getInstance(kind.getValue());
            verifier.initVerify(pair.getPublic());
            verifier.update(toSign);
            assertTrue(kind.getKey() + " signature verifies", signature != null && verifier.verify(signature));
        }
    }
}
