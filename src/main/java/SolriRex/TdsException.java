package SolriRex;

/**
 * A checked TDS codec failure with its error code.
 */
public class TdsException extends CmsException {
	public TdsException(int code, String message) {
		// CmsException keeps both the code and the message.
		super(code, message);
	}
}
