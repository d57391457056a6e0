package SolriRex;

/**
 * An OBJECT IDENTIFIER (tag 6), such as a content type or bag id, held in dotted form.
 */
class ContentInfo extends AsnCodec
{
	String oid = "";

	public ContentInfo()
	{
		tag = 6;
	}

	@Override
	public void encode(AsnWriter writer)
		throws CmsException
	{
		AsnWriter body = new AsnWriter();

		try
		{
			String[] arcs = oid.split("\\.");

			// The first two arcs share the first value as 40 * first + second.
			for (int i = 1; i < arcs.length; i++)
			{
				long arc = (i == 1) ? Long.parseLong(arcs[0]) * 40 + Long.parseLong(arcs[1]) : Long.parseLong(arcs[i]);

				// Higher 7-bit groups carry the top bit: 1.2.840 writes 42, then 840 = 6 * 128 +
				// 72 as 0x86 0x48.
				for (int shift = (63 - Long.numberOfLeadingZeros(arc | 1)) / 7 * 7; shift > 0; shift -= 7)
					body.write((int) (arc >> shift) & 0x7f | 0x80);

				body.write((int) arc & 0x7f);
			}

			// A single arc, as in the empty default, is rejected here.
			if (arcs.length < 2)
				throw new NumberFormatException();
		}
		catch (NumberFormatException e)
		{
			throw new CmsException(224, "Invalid object identifier " + oid);
		}

		content = body.toByteArray();

		super.encode(writer);
	}

	@Override
	protected int decodeContent(byte data[], int start)
	{
		int offset = super.decodeContent(data, start);
		StringBuilder text = new StringBuilder();
		long value = 0;

		for (byte b : content)
		{
			value = (value << 7) | (b & 0x7f);

			if ((b & 0x80) != 0)
				continue;

			// 42 gives 1.2; 100 gives 2.20, as the first arc stops at 2.
			long first = Math.min(value / 40, 2);

			if (text.length() == 0)
				text.append(first).append('.').append(value - first * 40);
			else
				text.append('.').append(value);

			value = 0;
		}

		oid = text.toString();

		// An empty value or one whose last byte says more follows is no identifier.
		if (content.length == 0 || (content[content.length - 1] & 0x80) != 0)
			decoded = false;

		return offset;
	}
}
