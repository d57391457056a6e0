package SolriRex;

import java.util.Arrays;

/**
 * One DER element of a fixed tag; by itself it keeps its content bytes as read and writes them back.
 */
class AsnCodec
{
	/**
	 * Compared with the first byte read as unsigned, so 0 to 255.
	 */
	int tag;
	boolean decoded;
	byte[] content = {};
	private int end;

	public void encode(AsnWriter writer)
		throws CmsException
	{
		AsnWriter block = new AsnWriter();

		block.write(content);
		block.wrap(tag);

		writer.write(block.toByteArray());
	}

	/**
	 * Reads the tag and length at start and decodes the content; gives the offset after the element,
	 * or start with decoded left false when the tag or length is wrong.
	 */
	protected int decode(byte data[], int start)
	{
		decoded = false;

		// A start past the end reads as tag -1. A tag byte with no length byte after it also
		// fails.
		if (peekTag(data, start) != tag || start + 1 >= data.length)
			return start;

		int offset = start + 2;
		int length = data[start + 1] & 0xff;

		// Long form: the low bits count the length bytes that follow; up to three are taken.
		if (length > 0x7f)
		{
			// For example, 0x82 0x01 0x2C gives count 2 and length 300. Count 0, the indefinite
			// form, is refused.
			int count = length & 0x7f;

			// More than three bytes is refused, which keeps the length below 2^24 and the shifts
			// inside int.
			if (count == 0 || count > 3 || count > data.length - offset)
				return start;

			for (length = 0; count > 0; count--)
				length = (length << 8) | (data[offset++] & 0xff);
		}

		if (length > data.length - offset)
			return start;

		end = offset + length;

		return decodeContent(data, offset);
	}

	protected int decodeContent(byte data[], int start)
	{
		// Keeps the raw content so encode writes it back unchanged.
		content = Arrays.copyOfRange(data, start, end);

		return finishDecode(data, end);
	}

	/**
	 * Marks the element decoded unless its content ran past its length; gives the offset after the
	 * element, so content not read is skipped.
	 */
	protected int finishDecode(byte data[], int offset)
	{
		if (offset > end)
			return offset;

		decoded = true;

		return end;
	}

	protected int peekTag(byte data[], int index)
	{
		return (index >= 0 && index < data.length) ? data[index] & 0xff : -1;
	}
}
