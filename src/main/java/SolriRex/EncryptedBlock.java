package SolriRex;

/**
 * An explicitly tagged block whose single element is read and written by the codec it was decoded
 * with.
 */
class EncryptedBlock extends AsnCodec
{
	AsnCodec value;

	public EncryptedBlock(int tag)
	{
		this.tag = tag;
	}

	public int decode(byte data[], int start, AsnCodec codec)
	{
		// Set before decoding, since decodeContent reads the element with this codec.
		value = codec;

		return decode(data, start);
	}

	@Override
	protected int decodeContent(byte data[], int start)
	{
		if (value == null)
			return super.decodeContent(data, start);

		int offset = value.decode(data, start);

		// A failed inner decode is returned as is, without finishing this block.
		if (value.decoded == false)
			return offset;

		return finishDecode(data, offset);
	}

	@Override
	public void encode(AsnWriter writer)
		throws CmsException
	{
		if (value == null)
		{
			super.encode(writer);
			return;
		}

		AsnWriter block = new AsnWriter();

		value.encode(block);
		block.wrap(tag);

		writer.write(block.toByteArray());
	}
}
