package jet.exception;

/**
 * Thrown when a value does not suit its parameter; the message says why.
 */
public class InvalidParameterException extends Exception {
	public InvalidParameterException(String message) {
		super(message);
	}
}
