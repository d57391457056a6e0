/*
 * Serves fixed-width reads from a byte buffer; in stream mode hasMore refills that buffer with the
 * next packet's payload whenever it runs dry, so readers see one continuous message. Every number
 * read goes through readBytes and readNumber, which can span packet boundaries.
 */
package SolriRex;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads TDS numbers and bytes from a byte array, or from the packets of one TDS message on a stream.
 * Numbers are little-endian; the legacy readers, for versions below 7.0, are big-endian.
 */
public class TdsReader {
	private final InputStream stream;
	private byte[] buffer;
	private int position;
	private boolean lastPacket;

	/** Reads the given bytes, a message without packet headers. */
	public TdsReader(byte[] data) {
		stream = null;
		buffer = data;
		// Marking the data as the last packet keeps hasMore from touching the null stream.
		lastPacket = true;
	}

	/** Reads one message from the stream, packet by packet, up to the packet that ends it. */
	public TdsReader(InputStream stream) {
		this.stream = stream;
		buffer = new byte[0];
	}

	public boolean hasMore() throws IOException {
		// Loops so that packets with an empty payload are skipped.
		while (position == buffer.length && !lastPacket) {
			byte[] header = stream.readNBytes(8);
			if (header.length < 8) {
				throw new EOFException();
			}
			// Bit 0 of the status byte marks the packet that ends the message.
			lastPacket = (header[1] & 1) != 0;
			// Bytes 2 and 3 hold the big-endian packet length, header included: 0x10 0x00 gives
			// 4096, so 4088 payload bytes.
			int length = ((header[2] & 0xff) << 8 | header[3] & 0xff) - 8;
			buffer = stream.readNBytes(Math.max(length, 0));
			if (buffer.length < length) {
				throw new EOFException();
			}
			position = 0;
		}
		return position < buffer.length;
	}

	public byte[] readBytes(int count) throws IOException {
		byte[] data = new byte[count];
		int done = 0;
		while (done < count) {
			if (!hasMore()) {
				throw new EOFException();
			}
			// Copies what is left in the current packet, then asks hasMore for the next; a message
			// that ends early raises EOFException.
			int length = Math.min(count - done, buffer.length - position);
			System.arraycopy(buffer, position, data, done, length);
			position += length;
			done += length;
		}
		return data;
	}

	public String readString(int length, Charset charset) throws IOException {
		return new String(readBytes(length), charset);
	}

	public int readUnsignedByte() throws IOException {
		return readBytes(1)[0] & 0xff;
	}

	public int readUnsignedShort() throws IOException {
		return (int) readNumber(2, false);
	}

	public short readShort() throws IOException {
		return (short) readNumber(2, false);
	}

	public int readInt() throws IOException {
		return (int) readNumber(4, false);
	}

	public int readDWord() throws IOException {
		return readInt();
	}

	public long readLong() throws IOException {
		return readNumber(8, false);
	}

	public float readFloat() throws IOException {
		return Float.intBitsToFloat(readInt());
	}

	public double readDouble() throws IOException {
		return Double.longBitsToDouble(readLong());
	}

	public short readLegacyShort() throws IOException {
		return (short) readNumber(2, true);
	}

	public int readLegacyInt() throws IOException {
		return (int) readNumber(4, true);
	}

	public long readLegacyLong() throws IOException {
		return readNumber(8, true);
	}

	public float readLegacyFloat() throws IOException {
		return Float.intBitsToFloat(readLegacyInt());
	}

	public double readLegacyDouble() throws IOException {
		return Double.longBitsToDouble(readLegacyLong());
	}

	private long readNumber(int count, boolean bigEndian) throws IOException {
		byte[] bytes = readBytes(count);
		long value = 0;
		for (int i = 0; i < count; i++) {
			int b = bytes[bigEndian ? i : count - 1 - i] & 0xff;
			// Little-endian reads the bytes from last to first: 0x34 0x12 gives 0x1234, 4660.
			// Values of up to four bytes come out non-negative, so the callers' casts decide the
			// sign.
			value = value << 8 | b;
		}
		return value;
	}
}
