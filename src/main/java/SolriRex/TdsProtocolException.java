package SolriRex;

/**
 * A TDS value on the wire that cannot be read, with its error code.
 */
public class TdsProtocolException extends TdsException {
	public TdsProtocolException(int code, String message) {
		// A TdsException subtype, so catching TdsException also catches these.
		super(code, message);
	}
}
