package SolriRex;

/**
 * Makes the ProtocolException the library throws, and reads the messages of failures.
 */
public class ExceptionFactory {
	public static ProtocolException create(String message) {
		return new ProtocolException(message, null);
	}

	public static ProtocolException wrap(Throwable ex) {
		// Never rewraps: an existing ProtocolException comes back as the same object.
		if (ex instanceof ProtocolException) {
			return (ProtocolException) ex;
		}
		return new ProtocolException(Errors.messageOf(ex), ex);
	}

	/** The failure's message, or its class name when it has none. */
	public static String getMessage(Throwable e) {
		// Unlike Errors.messageOf, this gives only the class name, not toString.
		return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
	}
}
