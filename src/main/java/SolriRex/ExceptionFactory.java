package SolriRex;

/**
 * Makes the ProtocolException the library throws.
 */
public class ExceptionFactory {
	public static ProtocolException create(String message) {
		return new ProtocolException(message, null);
	}

	public static ProtocolException wrap(Throwable ex) {
		if (ex instanceof ProtocolException) {
			return (ProtocolException) ex;
		}
		return new ProtocolException(Errors.messageOf(ex), ex);
	}
}
