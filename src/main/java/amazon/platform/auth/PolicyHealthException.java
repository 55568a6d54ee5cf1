/*
 * Unchecked exception with the four usual constructor forms, handing message and cause straight to
 * RuntimeException so callers need not declare it.
 */
package amazon.platform.auth;

public class PolicyHealthException extends RuntimeException {

	public PolicyHealthException() {
		super();
	}

	public PolicyHealthException(String message, Throwable cause) {
		super(message, cause);
	}

	public PolicyHealthException(String message) {
		super(message);
	}

	public PolicyHealthException(Throwable cause) {
		super(cause);
	}

}
