/*
 * Each method passes a fixed pattern and its arguments to Messages.format and returns the text
 * that gives back.
 */
package SolriRex;

/**
 * Message texts about TDS values that cannot be read.
 */
public class ErrorMessages {
	public static String invalidLength(int length, String type) {
		return Messages.format("Invalid length {0} of {1}.", length, type);
	}

	public static String unsupported(String what) {
		return Messages.format("Unsupported value: {0}.", what);
	}

	/**
	 * Both numbers go into the text as given: type first, then the property byte count.
	 */
	public static String unsupportedVariant(int type, int prop) {
		return Messages.format("Unsupported SQL_VARIANT of type {0} with {1} property bytes.", type, prop);
	}
}
