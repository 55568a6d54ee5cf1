package amazon.platform.http.signing;

import java.util.Set;

public interface SignerFactory {
    
    /**
     * Create a signer with an algorithm for the identified user. Caching of implementations is up to the SignerFactory.
     * 
     * @return null if can't create or unknown signer
     */
    Signer getInstance( CharSequence user, SigningAlgorithm signingAlgorithm );
    
    
    /**
     * Lists the algorithms that getInstance accepts for this factory.
     */
    Set<SigningAlgorithm> getSupportedAlgorithms();
}
