package amazon.platform.http.signing;

public interface Signer {
    /**
     * Get the principal (user) associated with this signer.
     * 
     * @return principal identifier
     */
    CharSequence getPrincipal();
    
    
    /**
     * @return the algorithm used by this signer
     */
    SigningAlgorithm getSigningAlgorithm();
    

    /**
     * JCESigner returns null on failure. The mock and test signers return the input array.
     */
    byte[] sign( byte[] toSign );
}
