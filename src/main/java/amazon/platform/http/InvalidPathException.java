/*
 * Extends IllegalArgumentException, so handlers catching that type also receive this
 * message-and-cause exception.
 */
package amazon.platform.http;

public class InvalidPathException extends IllegalArgumentException {

    public InvalidPathException(String message, Throwable cause) {
        super(message, cause);
    }
}
