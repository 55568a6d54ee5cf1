/*
 * Unchecked exception that carries only a message, for canonicalization failures.
 */
package amazon.platform.http.signing.canonicalizer;

public class CanonicalizationException extends RuntimeException {
    
    public CanonicalizationException( String message ) {
        super(message);
    }
    

}
