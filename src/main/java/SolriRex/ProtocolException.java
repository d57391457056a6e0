package SolriRex;

/**
 * A failure of the TDS protocol, unchecked so it passes through any caller.
 */
public class ProtocolException extends RuntimeException {
	/**
	 * Keeps the cause, so the original failure stays in the stack trace.
	 */
	public ProtocolException(String message, Throwable cause) {
		super(message, cause);
	}
}
