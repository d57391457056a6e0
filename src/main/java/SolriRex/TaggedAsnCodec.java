/*
 * An AsnCodec whose tag is set to 0xa1, with all other behaviour inherited.
 */
package SolriRex;

class TaggedAsnCodec extends AsnCodec
{
    public TaggedAsnCodec()
    {
        super();

        tag = 0xa1;
    }
}
