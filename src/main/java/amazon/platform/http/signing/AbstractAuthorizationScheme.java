/*
 * Builds an authorization header value from a scheme name, credential pairs and a request
 * signature. Subclasses supply the name, the credentials, the algorithm and the sign step.
 * getAuthorizationHeader calls them in that order and joins everything as key=value pairs
 * separated by commas. SignOutput carries the signature bytes and the list of signed header names
 * back from sign.
 */
package amazon.platform.http.signing;

import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractAuthorizationScheme implements AuthorizationScheme {
    /**
     * Same name and value as the interface constant it hides; it names the header the built value
     * is meant for.
     */
    public static final String HTTP_HEADER = "X-Amzn-Authorization";
    /**
     * Standard padded Base64; the JDK encoder is thread-safe, so one static instance serves every
     * call.
     */
    private static final Base64.Encoder encoder = Base64.getEncoder();
    
    public abstract CharSequence getName();
    
    public abstract Map<CharSequence,CharSequence> getCredentials();

    public abstract SigningAlgorithm getSigningAlgorithm();

    
    /**
     * Sign the provided HTTP request data, producing the signature and headers that were signed.
     * 
     * @return a SignOutput object containing both the signature and the signed headers
     */
    public abstract SignOutput sign( CharSequence httpMethod, 
                                        CharSequence resourcePath,
                                        Map<CharSequence,Collection<CharSequence>> headers,
                                        Map<CharSequence,Collection<CharSequence>> parameters,
                                        byte[] content);
    
    
    @Override
    public CharSequence getAuthorizationHeader(CharSequence httpMethod, 
                                                            CharSequence resourcePath,
                                                            Map<CharSequence,Collection<CharSequence>> headers,
                                                            Map<CharSequence,Collection<CharSequence>> parameters,
                                                            byte[] content)
    {
        // The result starts with the scheme name and a single space, followed by the pairs.
        StringBuilder sb = new StringBuilder();
        sb.append( getName() );
        sb.append( " " );

        // need to add these in order, so use a linked hash map..
        Map<CharSequence,CharSequence> encodedMap = new LinkedHashMap<CharSequence,CharSequence>( getCredentials() );  
        // sign may return null; in that case only the credential pairs are written, with no
        // Signature, Algorithm or SignedHeaders keys.
        SignOutput so = sign(  httpMethod, resourcePath, headers, parameters, content );
        if (so != null) {
            byte[] signature = so.getSignature();
            try {
                // New keys land after the credentials in the output. A credential already named
                // Signature or Algorithm is overwritten but keeps its earlier position, because
                // re-putting an existing key does not move it in a LinkedHashMap.
                encodedMap.put( "Signature", encoder.encodeToString( signature ) );
                encodedMap.put( "Algorithm", getSigningAlgorithm().toString() );
            } catch (Exception e) {
                throw new RuntimeException( e );
            }
            
            Collection<CharSequence> signedHeaders = so.getSignedHeaders();
            // An empty list adds no SignedHeaders key at all, rather than adding one with an empty
            // value.
            if (!signedHeaders.isEmpty()) {
                StringBuilder headerList = new StringBuilder();
                boolean first = true;
                // Names are joined with semicolons and no spaces, so host and date give host;date.
                for (CharSequence header : signedHeaders) {
                    if (first) {
                        first = false;
                    } else {
                        headerList.append( ";" );
                    }
                    headerList.append( header );
                }
                // The builder itself is stored, since a StringBuilder is already a CharSequence.
                encodedMap.put( "SignedHeaders", headerList );
            }
        }

        boolean first = true;
        // Example: name MyScheme with credential KeyId=abc gives MyScheme KeyId=abc,
        // Signature=<base64>, Algorithm=HmacSHA256, SignedHeaders=host;date.
        for (Map.Entry<CharSequence,CharSequence> entry : encodedMap.entrySet()) {
            if (first)
                first = false;
            else
                sb.append( ", " );
            
            sb.append( entry.getKey() );
            sb.append( "=" );
            sb.append( entry.getValue() );
        }
        
        // Returns the StringBuilder as is, with no toString copy.
        return sb;
    }
    
    
    /**
     * The constructor rejects null for both fields, so getAuthorizationHeader reads them without
     * null checks.
     */
    public static class SignOutput {
        private final byte[] signature;
        private final Collection<CharSequence> signedHeaders;
        public SignOutput( byte[] signature, Collection<CharSequence> signedHeaders ) {
            if (signature == null)
                throw new IllegalArgumentException();
            if (signedHeaders == null)
                throw new IllegalArgumentException();
            this.signature = signature;
            this.signedHeaders = signedHeaders;
        }
        public byte[] getSignature() {
            return signature;
        }
        public Collection<CharSequence> getSignedHeaders() {
            return signedHeaders;
        }
        
    }
}
