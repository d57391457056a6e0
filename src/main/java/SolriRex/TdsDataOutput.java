/*
 * Gives a stream writers of fixed-width integers and raw bytes; every multi-byte number goes
 * through writeNumber, which asks Utils.toBytes for the given width.
 */
package SolriRex;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Writes TDS numbers, least significant byte first, and bytes to a stream.
 */
public class TdsDataOutput extends FilterOutputStream {
	public TdsDataOutput(OutputStream out) {
		super(out);
	}

	public static byte[] encode(String text, Charset charset) {
		return text.getBytes(charset);
	}

	/**
	 * Passes the whole range to the wrapped stream in one call, where FilterOutputStream would
	 * write it byte by byte.
	 */
	@Override
	public void write(byte[] data, int offset, int length) throws IOException {
		out.write(data, offset, length);
	}

	public void writeBytes(byte[] data) throws IOException {
		write(data, 0, data.length);
	}

	public void writeByte(int value) throws IOException {
		// Only the low eight bits of the value reach the stream.
		write(value);
	}

	public void writeShort(int value) throws IOException {
		writeNumber(value, 2);
	}

	public void writeInt(int value) throws IOException {
		writeNumber(value, 4);
	}

	public void writeDWord(int value) throws IOException {
		writeNumber(value, 4);
	}

	public void writeLong(long value) throws IOException {
		writeNumber(value, 8);
	}

	private void writeNumber(long value, int count) throws IOException {
		writeBytes(Utils.toBytes(value, count));
	}
}
