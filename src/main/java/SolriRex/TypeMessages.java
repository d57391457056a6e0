/*
 * Builds error texts about data types, each by passing one fixed pattern and its argument to
 * Messages.format.
 */
package SolriRex;

/**
 * Message texts about TDS data types.
 */
public class TypeMessages {
	public static String notSupported(String type) {
		return Messages.format("The data type {0} is not supported.", type);
	}

	public static String unknownType(int type) {
		return Messages.format("Unknown data type {0}.", type);
	}

	public static String invalidType(String type) {
		return Messages.format("Invalid data type {0}.", type);
	}
}
