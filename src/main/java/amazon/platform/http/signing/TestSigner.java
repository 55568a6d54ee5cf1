/*
 * Signer with no principal that always reports HmacSHA1 and returns its input unchanged as the
 * signature.
 */
package amazon.platform.http.signing;

public class TestSigner implements Signer {

    public TestSigner() {
        // noop
    }

    
    @Override
    public CharSequence getPrincipal() {
        // Returns null, so any caller that uses the principal must allow for it.
        return null;
    }

    @Override
    public SigningAlgorithm getSigningAlgorithm() {
        return SigningAlgorithm.HmacSHA1;
    }


    @Override
    public byte[] sign( byte[] toSign ) {
        // The same array comes back, so the signature equals the bytes to sign.
        return toSign;
    }

}
