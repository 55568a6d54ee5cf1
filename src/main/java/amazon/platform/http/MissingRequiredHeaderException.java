/*
 * Unchecked exception whose only state is the message string passed to RuntimeException.
 */
package amazon.platform.http;

public class MissingRequiredHeaderException extends RuntimeException {

    public MissingRequiredHeaderException(String x) {
        super(x);
    }

}
