package SolriRex;

/**
 * Gives the text of a failure.
 */
public class Errors {
	public static String messageOf(Throwable ex) {
		// Falls back to toString, which includes the class name, when there is no message.
		return ex.getMessage() != null ? ex.getMessage() : ex.toString();
	}
}
