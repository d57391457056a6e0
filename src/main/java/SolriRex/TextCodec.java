package SolriRex;

import java.nio.charset.Charset;

/**
 * Decodes text bytes in a character set.
 */
public class TextCodec {
	public static String decode(byte[] data, int offset, int length, Charset charset) {
		// An offset or length outside data throws IndexOutOfBoundsException.
		return new String(data, offset, length, charset);
	}
}
