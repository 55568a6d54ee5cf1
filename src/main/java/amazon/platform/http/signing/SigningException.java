/*
 * Unchecked exception taking a message and an optional cause, both handed to RuntimeException.
 */
package amazon.platform.http.signing;

public class SigningException extends RuntimeException {

    public SigningException(String string) {
        super( string );
    }

    public SigningException(String string, Throwable t) {
        super( string, t );
    }
}
