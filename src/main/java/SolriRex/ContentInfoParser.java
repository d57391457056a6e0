/*
 * Encodes and decodes a tagged ASN.1 structure made of a header, a content block whose codec is
 * chosen by the header's object identifier, and an optional trailing MAC element. encode writes
 * these parts into a child writer and wraps them in this object's own tag. decodeContent reads
 * them in the same order and ends with finishDecode.
 */
package SolriRex;

class ContentInfoParser extends AsnCodec {
    ContentInfo header = new ContentInfo();
    EncryptedBlock taggedContent = new EncryptedBlock(160);
    MacHandler macHandler = new MacHandler();

    private boolean macProcessed = false;

    public ContentInfoParser() {
        tag = 48;
    }


    @Override
    public void encode(AsnWriter w) throws CmsException {
        AsnWriter cw = new AsnWriter();
        header.encode(cw);

        taggedContent.encode(cw);

        if(macHandler.isPresent()) {
            // The MAC is always written with tag 49, which is the tag detectMacPresence looks for
            // when decoding.
            macHandler.setTag(49);
            macHandler.encode(cw);
        }

        cw.wrap(tag);
        w.write(cw.toByteArray());
    }

    @Override
    protected int decodeContent(byte[] data, int index) {
        int rv = header.decode(data, index);
        // If the header failed to decode, this returns whatever header.decode returned and skips
        // finishDecode.
        if(!header.decoded)
            return rv;

        if(header.oid.equals("1.2.840.113549.1.12.10.1.2")) {
            rv = taggedContent.decode(data, rv, new KeyBagCodec());
            if(!taggedContent.decoded)
                return rv;
        }
        else if(header.oid.equals("1.2.840.113549.1.12.10.1.3")) {
            rv = taggedContent.decode(data, rv, new EncryptedContentInfo());
            if(!taggedContent.decoded)
                return rv;
        }
        else if(header.oid.equals("1.2.840.113549.1.12.10.1.1")) {
            rv = taggedContent.decode(data, rv, new SecretBagCodec());
            if(!taggedContent.decoded)
                return rv;
        }
        else {
            // Any other identifier aborts decoding with error code 224, wrapped in an unchecked
            // exception.
            throw new CmsRuntimeException(new CmsException(224, "Unrecognized Content-Type object identifier " + header.oid));
        }

        // The break means this body runs at most once. MAC detection happens only on the first
        // decode by this instance, and later decodes reuse that first result.
        while(rv < data.length) {
            if(!macProcessed)
                detectMacPresence(data, rv);

        if(macHandler.isPresent())
            rv = macHandler.decode(data, rv);
        break;
        }

    return finishDecode(data, rv);
    }

    private void detectMacPresence(byte[] data, int index) {
        if(peekTag(data, index) == 49) {
            macHandler.setPresent(true);
        }
else {
    macHandler.setPresent(false);
}
macProcessed = true;
}
}
