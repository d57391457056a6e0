/*
 * Buffers what the inherited helpers write and, on flush, sends it to the target as packets with
 * an 8-byte header each.
 */
package SolriRex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Collects one TDS message and, on flush, sends it over a stream as packets of one type.
 */
public class TdsOutputStream extends TdsDataOutput {
	private static final int PACKET_SIZE = 4096;
	private final OutputStream target;
	private final int packetType;

	public TdsOutputStream(OutputStream target, int packetType) {
		super(new ByteArrayOutputStream());
		this.target = target;
		this.packetType = packetType;
	}

	@Override
	public void flush() throws IOException {
		ByteArrayOutputStream buffer = (ByteArrayOutputStream) out;
		byte[] message = buffer.toByteArray();
		buffer.reset();
		// An empty buffer sends and flushes nothing.
		if (message.length == 0) {
			return;
		}
		int offset = 0;
		int packetId = 1;
		do {
			// Payloads are at most 4088 bytes: 10000 bytes go as 4088, 4088 and 1824, the last
			// with status 1.
			int length = Math.min(PACKET_SIZE - 8, message.length - offset);
			boolean last = offset + length == message.length;
			// The length, big-endian in bytes 2 and 3, counts the header too.
			target.write(new byte[] { (byte) packetType, (byte) (last ? 1 : 0), (byte) ((length + 8) >> 8),
					(byte) (length + 8), 0, 0, (byte) packetId++, 0 });
			target.write(message, offset, length);
			offset += length;
		} while (offset < message.length);
		target.flush();
	}
}
