package SolriRex;

/**
 * Byte helpers for decoding numbers sent in little-endian order.
 */
public class StringDecoder {
	/** A copy of the bytes from offset on, in reverse order. */
	public static byte[] reverse(byte[] data, int offset) {
		byte[] reversed = new byte[data.length - offset];
		for (int i = 0; i < reversed.length; i++) {
			// Index 0 takes the last byte, and the byte at offset ends the copy.
			reversed[i] = data[data.length - 1 - i];
		}
		return reversed;
	}
}
