package SolriRex;

import java.io.ByteArrayOutputStream;

/**
 * Collects DER bytes; wrap puts a tag and length before all that was written.
 */
class AsnWriter extends ByteArrayOutputStream
{
	/**
	 * Drops the IOException that OutputStream declares for this call.
	 */
	@Override
	public void write(byte b[])
	{
		write(b, 0, b.length);
	}

	public void wrap(int tag)
	{
		byte[] body = toByteArray();

		reset();
		write(tag);

		if (body.length < 0x80)
			write(body.length);
		else
		{
			// The bytes needed for the length: 300 has 9 significant bits, so 2, giving 0x82 0x01
			// 0x2C.
			int count = (32 - Integer.numberOfLeadingZeros(body.length) + 7) / 8;

			write(0x80 | count);

			for (int i = count - 1; i >= 0; i--)
				write(body.length >> (8 * i));
		}

		write(body);
	}
}
