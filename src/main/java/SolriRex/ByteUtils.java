package SolriRex;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Byte and text helpers shared by the library's parts; numbers are put little-endian.
 */
public final class ByteUtils
{
	private ByteUtils()
	{
	}

	/** Record text as OFTP writes it, ASCII. */
	public static byte[] toBytes(String s)
	{
		// Characters outside ASCII become '?'.
		return s.getBytes(StandardCharsets.US_ASCII);
	}

	public static String toText(byte[] b)
	{
		// Bytes above 0x7F decode to U+FFFD.
		return new String(b, StandardCharsets.US_ASCII);
	}

	/** The ASCII text of length bytes from offset; throws IndexOutOfBoundsException past the end. */
	public static String readString(byte[] b, int offset, int length)
	{
		return new String(b, offset, length, StandardCharsets.US_ASCII);
	}

	public static byte[] copyRange(byte[] b, int offset, int length)
	{
		// Pads with zeros when the range runs past the end; throws when offset itself does.
		return Arrays.copyOfRange(b, offset, offset + length);
	}

	public static byte[] toBytes(String s, Charset charset)
	{
		return s.getBytes(charset);
	}

	public static void putShort(byte[] b, int offset, int value)
	{
		put(b, offset, value, 2);
	}

	public static void putInt(byte[] b, int offset, int value)
	{
		put(b, offset, value, 4);
	}

	public static void putUInt(byte[] b, int offset, long value)
	{
		// Takes a long so values up to 0xFFFFFFFF fit; only the low four bytes are written.
		put(b, offset, value, 4);
	}

	public static void putLong(byte[] b, int offset, long value)
	{
		put(b, offset, value, 8);
	}

	public static byte[] floatToBytes(float value)
	{
		byte[] b = new byte[4];
		// floatToIntBits folds every NaN into one bit pattern.
		putInt(b, 0, Float.floatToIntBits(value));
		return b;
	}

	public static byte[] doubleToBytes(double value)
	{
		byte[] b = new byte[8];
		putLong(b, 0, Double.doubleToLongBits(value));
		return b;
	}

	private static void put(byte[] b, int offset, long value, int count)
	{
		// Low byte first: putShort with 0x1234 writes 0x34, then 0x12. Bytes before an
		// out-of-range index are already written when it throws.
		for (int i = 0; i < count; i++)
			b[offset + i] = (byte) (value >>> (8 * i));
	}
}
