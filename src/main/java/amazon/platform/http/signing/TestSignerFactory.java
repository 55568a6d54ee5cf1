/*
 * Advertises all four signing algorithms but hands out a new TestSigner on every call. The user
 * and algorithm passed in are ignored.
 */
package amazon.platform.http.signing;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class TestSignerFactory implements SignerFactory {

    /**
     * Built once in the static block and wrapped as unmodifiable, so callers cannot change the
     * shared set.
     */
    private static final Set<SigningAlgorithm> supportedAlgs;
    static {
        HashSet<SigningAlgorithm> tmp = new HashSet<SigningAlgorithm>();
        tmp.add( SigningAlgorithm.HmacSHA1 );
        tmp.add( SigningAlgorithm.HmacSHA256 );
        tmp.add( SigningAlgorithm.RsaSHA1 );
        tmp.add( SigningAlgorithm.RsaSHA256 );
        supportedAlgs = Collections.unmodifiableSet( tmp );
    }
    
    
    @Override
    public Signer getInstance( CharSequence user, SigningAlgorithm algorithm ) {
        // Never null, and the signer reports HmacSHA1 whatever algorithm was requested.
        return new TestSigner();
    }
    
    
    @Override
    public Set<SigningAlgorithm> getSupportedAlgorithms() {
        return supportedAlgs;
    }
}
