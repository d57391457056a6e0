package SolriRex;

/**
 * A feature of the protocol that is not supported.
 */
public class NotSupportedException extends Exception {
	/**
	 * Checked, unlike ProtocolException, so callers must catch or declare it.
	 */
	public NotSupportedException(String message) {
		super(message);
	}
}
