package SolriRex;

import java.nio.charset.Charset;

/**
 * A TDS collation: its five wire bytes (LCID with flags, then sort id) and the Java charset of its text.
 */
public class Collation {
	private final long info;
	private final Charset charset;

	public Collation(long info, Charset charset) {
		this.info = info;
		this.charset = charset;
	}

	/** The LCID and flags shifted left by eight bits, with the sort id in the low byte. */
	public long getInfo() {
		return info;
	}

	public Charset getCharset() {
		return charset;
	}

	/** The text of the bytes, or null for a null array (a NULL value). */
	public String decode(byte[] data, int offset, int length) {
		// A range past the end of the array throws IndexOutOfBoundsException.
		return data == null ? null : new String(data, offset, length, charset);
	}

	public byte[] encode(String text) {
		// Characters the charset cannot hold become its replacement byte.
		return text.getBytes(charset);
	}
}
