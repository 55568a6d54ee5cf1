package amazon.platform.http.signing;

/**
 * Testing purposes only.
 * 
 * Signer that will sign anything you send to it. All content to sign is returned without change.
 */
public class MockSigner implements Signer {
    private final CharSequence principal;
    private final SigningAlgorithm signingAlgorithm;
    
    /**
     * Principal and algorithm are both required. The algorithm is only reported and does not
     * change the output.
     */
    public MockSigner(CharSequence principal, SigningAlgorithm signingAlgorithm) {
        if (principal == null || signingAlgorithm == null)
            throw new IllegalArgumentException();
        this.principal = principal;
        this.signingAlgorithm = signingAlgorithm;
    }

    
    /**
     * Returns the principal exactly as it was given.
     */
    @Override
    public CharSequence getPrincipal() {
        return principal;
    }


    @Override
    public SigningAlgorithm getSigningAlgorithm() {
        return signingAlgorithm;
    }

    
    /**
     * @param toSign bytes to sign
     * @return the bytes to sign
     */
    @Override
    public byte[] sign( byte[] toSign) {
        // return the data
        return toSign;
    }
}
