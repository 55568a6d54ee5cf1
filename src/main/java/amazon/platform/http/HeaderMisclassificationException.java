/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package amazon.platform.http;

public class HeaderMisclassificationException extends RuntimeException {

    public HeaderMisclassificationException(String message) {
        super(message);
    }

}
