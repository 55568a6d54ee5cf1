package amazon.platform.http.signing;

import amazon.platform.http.signing.canonicalizer.HttpCanonicalizer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Collection;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility class for generating 'bytes to sign' and signing those bytes
 * 
 * All fields of encapsulated object are immutable
 *
 */
public class HttpRequestBytesToSign {
    /**
     * The canonical bytes are kept for logging only when trace is enabled.
     */
    private static final Logger log = LogManager.getLogger( HttpRequestBytesToSign.class );
    private static final Base64.Encoder encoder = Base64.getEncoder();

    private final String hashAlgorithm;
    
    /**
     * @param hashAlgorithm must be something like "SHA-1" or "SHA-256" (as used in SigningAlgorithm enum).  This 
     * must be a digest function and not a signature function.
     */
    public HttpRequestBytesToSign( String hashAlgorithm ) {
        if (hashAlgorithm == null)
            throw new IllegalArgumentException();
        this.hashAlgorithm = hashAlgorithm;
    }

    
    /**
     * Request bytes to be canonicalized and digest.  See HttpCanonicalizer for details
     * 
     * @param content - if content is to be included in the signature, it should be the 
     * raw bytes of the content as defined in RFC 2616 section 7.2 Entity Body.  
     * If content is not to be included, an empty array should be passed in.
     * @return bytes to be signed by the concrete signature algorithm
     * @see HttpCanonicalizer
     */
    public byte[] getBytes( CharSequence httpMethod, 
                            CharSequence resourcePath,
                            Map<CharSequence,Collection<CharSequence>> headers,
                            Map<CharSequence,Collection<CharSequence>> parameters,
                            byte[] content,
                            Collection<CharSequence> signedHeaders) {
        // Every argument must be non-null. Pass an empty array when there is no content to sign.
        if (httpMethod == null)
            throw new IllegalArgumentException();
        if (resourcePath == null)
            throw new IllegalArgumentException();
        if (headers == null)
            throw new IllegalArgumentException();
        if (parameters == null)
            throw new IllegalArgumentException();
        if (signedHeaders == null)
            throw new IllegalArgumentException();
        if (content == null)
            throw new IllegalArgumentException();

        HttpCanonicalizer canonicalizer = new HttpCanonicalizer( httpMethod,
                                                        resourcePath,
                                                        headers,
                                                        parameters,
                                                        content,
                                                        signedHeaders );
        try {
            // A new MessageDigest is made on each call, so one instance of this class can be
            // shared between threads.
            MessageDigest digest = MessageDigest.getInstance( hashAlgorithm );
            
            // Canonical bytes are streamed into the digest, not built up in memory. The debug copy
            // exists only under trace.
            DigestOutputStream os = new DigestOutputStream( digest, log.isTraceEnabled() );
            canonicalizer.getCanonicalized( os );
            
            // Returns the digest, not the canonical bytes. For example, SHA-256 gives 32 bytes and
            // SHA-1 gives 20.
            byte[] raw = digest.digest();
            
            if (log.isTraceEnabled()) {
                log.trace( "BytesToSign before hashing: " + new String( os.getDebugBytes(), "UTF8" ) );
                log.trace( "BytesToSign: " + encoder.encodeToString( raw ) );
            }

            return raw;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 should always be supported
            throw new RuntimeException( e );
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException( "Invalid digest: " + hashAlgorithm, e );
        }
    }
    
    
    /**
     * Feeds bytes to the digest and optionally records those bytes for debugging.
     */
    public static class DigestOutputStream extends OutputStream {
        private final MessageDigest digest;
        private final ByteArrayOutputStream debugStream;
        
        public DigestOutputStream( MessageDigest digest, boolean enableDebug ) {
            this.digest = digest;
            this.debugStream = enableDebug ? new ByteArrayOutputStream() : null;
        }
        
        @Override
        public void write( byte[] bytes ) throws IOException {
            if (debugStream != null)
                debugStream.write( bytes );
            digest.update( bytes );
        }

        
        @Override
        public void write( byte[] bytes, int offset, int length ) throws IOException {
            if (debugStream != null)
                debugStream.write( bytes, offset, length );
            digest.update( bytes, offset, length );
        }
        
        
        /**
         * Only the low 8 bits are used. For example, 0x141 is hashed as 0x41.
         */
        @Override
        public void write( int c ) throws IOException {
            if (debugStream != null)
                debugStream.write( c );
            digest.update( (byte) c );
        }

        /**
         * Nothing to release. The owner reads the result from the MessageDigest directly.
         */
        @Override
        public void close() throws IOException {
            // noop
        }

        /**
         * Only valid if we were started with enableDebug = true
         * @return the bytes that were fed into the MessageDigest
         */
        public byte[] getDebugBytes() {
            return debugStream == null ? null : debugStream.toByteArray();
        }
    }
}
