package SolriRex;

import java.io.ByteArrayOutputStream;

/**
 * Writes OFTP's fixed-width record fields: text left-aligned and blank-padded, numbers right-aligned
 * and zero-padded.
 */
class RecordWriter extends ByteArrayOutputStream
{
	private final boolean truncate;

	/**
	 * @param truncate cut text longer than its field instead of refusing it
	 */
	public RecordWriter(boolean truncate)
	{
		this.truncate = truncate;
	}

	public void writeText(String text)
	{
		writeBytes(ByteUtils.toBytes(text));
	}

	public void writeField(String value, int width, String fieldName)
	{
		if (value.length() > width)
		{
			// Without truncate, an overlong value fails and names the field. With truncate, the
			// excess is cut off.
			if (!truncate)
				throw new IllegalArgumentException(fieldName + " is longer than " + width + " characters: " + value);

			value = value.substring(0, width);
		}

		// Pads on the right: "AB" at width 5 gives "AB   ".
		writeText(value + " ".repeat(width - value.length()));
	}

	public void writeNumber(int value, int width, String fieldName)
	{
		String digits = Integer.toString(value);

		// Numbers are never cut, even with truncate set. 12 at width 4 gives "0012".
		if (digits.length() > width)
			throw new IllegalArgumentException(fieldName + " is longer than " + width + " digits: " + value);

		writeText("0".repeat(width - digits.length()) + digits);
	}

	public void writeByte(int b)
	{
		write(b);
	}

	/** A big-endian unsigned 16-bit value. */
	public static int readUInt16(byte hi, byte lo)
	{
		// Masking stops sign extension: bytes 0xFF and 0x01 give 65281.
		return ((hi & 0xff) << 8) | (lo & 0xff);
	}
}
