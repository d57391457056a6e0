package SolriRex;

/**
 * The OCTET STRING (tag 4) that holds a certificate's DER bytes in a certificate bag.
 */
class ContentType extends AsnCodec
{
	public ContentType()
	{
		tag = 4;
	}
}
