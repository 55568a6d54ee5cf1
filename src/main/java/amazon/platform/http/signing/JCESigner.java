package amazon.platform.http.signing;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implement the signer for the given algorithm and keys.
 * 
 * The signer is bound to a specific key and algorithm, but it can sign many times without recreating
 * the signer. Keep in mind that signing can block (entropy generation during salt creation, for an example)
 */
public abstract class JCESigner implements Signer {
    private static final Logger log = LogManager.getLogger( JCESigner.class );

    private SigningAlgorithm algorithm;
    private CharSequence clientId;
    

    public JCESigner( CharSequence principal, SigningAlgorithm algorithm ) {
        this.clientId = principal;
        this.algorithm = algorithm;
    }


    /**
     * @return the secret key used for hmac signing
     */
    public abstract SecretKeySpec getHmacKey();

    /**
     * @return the principal of the key used by an hmac signer
     */
    public abstract CharSequence getKeyPrincipal();


    /**
     * Only HMAC signers have a principal. RSA algorithms throw UnsupportedOperationException.
     */
    @Override
    public CharSequence getPrincipal() {
        switch (algorithm) {
            case HmacSHA1:
            case HmacSHA256:
                return getKeyPrincipal();
            case RsaSHA1:
            case RsaSHA256:
                throw new UnsupportedOperationException();
            default:
                throw new IllegalStateException();
        }
    }
    
    public abstract PrivateKey getRsaKey();

    @Override
    public SigningAlgorithm getSigningAlgorithm() {
        return algorithm;
    }

    
    /**
     * Returns null when the algorithm is missing, the key is invalid or signing fails. The error
     * is logged, not thrown, so callers must check for null.
     */
    @Override
    public byte[] sign( byte[] toSign) {
        try {
            // A null algorithm throws NullPointerException here, and that exception is not caught.
            switch (algorithm) {
                case HmacSHA1:
                case HmacSHA256:
                    return signHmac( toSign );
                case RsaSHA1:
                case RsaSHA256:
                    return signRsa( toSign );
                default :
                    break;
            }
        } catch (NoSuchAlgorithmException e) {
            log.error( "Problem signing, algorithm doesn't exist: " + algorithm, e );
        } catch (InvalidKeyException e) {
            log.error( "Problem signing, invalid key", e );
        } catch (SignatureException e) {
            log.error( "Problem signing", e );
        }
        
        return null;
    }
    
    
    /**
     * The enum name is used as the Mac name, for example "HmacSHA256". A new Mac is made on each
     * call, so no state is shared. The output is 32 bytes for HmacSHA256 and 20 for HmacSHA1.
     */
    public byte[] signHmac(byte[] toSign) throws InvalidKeyException, NoSuchAlgorithmException {
        SecretKeySpec signingKey = getHmacKey();
        Mac mac = Mac.getInstance( algorithm.toString() );
        mac.init( signingKey );
        
        return mac.doFinal( toSign );
    }
    
    
    /**
     * A new SecureRandom is made on each call. This can block while entropy is gathered.
     */
    public byte[] signRsa( byte[] bytesToSign ) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        PrivateKey key = getRsaKey();
        Signature signature = Signature.getInstance( algorithm == SigningAlgorithm.RsaSHA1 ? "SHA1withRSA" : "SHA256withRSA" );
        signature.initSign( key, new SecureRandom() );
        signature.update( bytesToSign );
        
        return signature.sign();
    }

}
