package SolriRex;

import java.io.ByteArrayOutputStream;

/**
 * A growing byte buffer in which a TDS packet is put together.
 */
public class PacketBuffer extends ByteArrayOutputStream {
	/** Writes the four bytes of value, most significant first. */
	public void writeInt(int value) {
		// write keeps only the low eight bits, so each shift selects one byte.
		write(value >>> 24);
		write(value >>> 16);
		write(value >>> 8);
		write(value);
	}
}
