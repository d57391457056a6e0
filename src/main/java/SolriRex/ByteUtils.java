package SolriRex;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Byte and text helpers shared by the library's parts.
 */
public final class ByteUtils
{
	private ByteUtils()
	{
	}

	/** Record text as OFTP writes it, ASCII. */
	public static byte[] toBytes(String s)
	{
		return s.getBytes(StandardCharsets.US_ASCII);
	}

	public static String toText(byte[] b)
	{
		return new String(b, StandardCharsets.US_ASCII);
	}

	/** The ASCII text of length bytes from offset; throws IndexOutOfBoundsException past the end. */
	public static String readString(byte[] b, int offset, int length)
	{
		return new String(b, offset, length, StandardCharsets.US_ASCII);
	}

	public static byte[] copyRange(byte[] b, int offset, int length)
	{
		return Arrays.copyOfRange(b, offset, offset + length);
	}
}
