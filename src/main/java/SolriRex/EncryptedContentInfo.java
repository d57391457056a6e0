/*
 * Encodes and decodes an ASN.1 SEQUENCE holding a ContentInfo followed by an encrypted block
 * tagged 0xa0. Encoding writes both parts into a scratch writer and wraps them in the sequence
 * tag; decoding reads them in the same order and returns early when either part fails to decode.
 */
package SolriRex;

class EncryptedContentInfo extends AsnCodec
{
    ContentInfo       contentInfo       = new ContentInfo();
    EncryptedBlock    encryptedContent  = new EncryptedBlock(0xa0);

    public EncryptedContentInfo()
    {
        super();

        // 0x30 is the universal SEQUENCE tag, applied around both parts in encode.
        tag = 0x30;
    }


    @Override
    public void encode(AsnWriter writer)
        throws CmsException
    {
        // The two parts are buffered first so the outer tag can be wrapped around their combined
        // bytes.
        AsnWriter block = new AsnWriter();

        contentInfo.encode(block);
        encryptedContent.encode(block);

        block.wrap(tag);

        writer.write( block.toByteArray() );
    }


    @Override
    protected int decodeContent(byte data[], int start)
    {
        int offset;

        offset = contentInfo.decode(data, start);

        // On a failed ContentInfo decode the current offset is returned without reading the
        // encrypted block or finishing.
        if (contentInfo.decoded == false)
            return offset;

        // Only this content type decodes the encrypted block; any other is refused.
        if (contentInfo.oid.equals("1.2.840.113549.1.9.22.1"))
        {
            offset = encryptedContent.decode(data, offset, new ContentType());

            if (encryptedContent.decoded == false)
                return offset;
        }
        else
            throw new CmsRuntimeException(new CmsException(224, "Unrecognized Content-Type object identifier " + contentInfo.oid));

        return finishDecode(data, offset);
    }
}
