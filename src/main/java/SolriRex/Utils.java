package SolriRex;

/**
 * Small helpers of the TDS codec.
 */
public class Utils {
	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}

	/** Compares names as SQL Server does, ignoring case. */
	public static boolean textEquals(String a, String b) {
		// Two nulls are equal; a null and a non-null never are.
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	public static String describe(Throwable ex) {
		return ex.getClass().getSimpleName() + ": " + Errors.messageOf(ex);
	}

	/** The low count bytes of value, least significant first. */
	public static byte[] toBytes(long value, int count) {
		byte[] bytes = new byte[count];
		for (int i = 0; i < count; i++) {
			// Each step keeps the next eight bits: toBytes(0x010203, 2) gives {0x03, 0x02},
			// dropping the 0x01.
			bytes[i] = (byte) (value >>> (8 * i));
		}
		return bytes;
	}
}
