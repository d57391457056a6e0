package SolriRex;

/**
 * A key bag's value, a SEQUENCE (tag 0x30) kept as read.
 */
class KeyBagCodec extends AsnCodec
{
	public KeyBagCodec()
	{
		tag = 0x30;
	}
}
