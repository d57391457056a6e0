package SolriRex;

/**
 * The optional SET (tag 49) after a bag value, kept as read; present only when one was found or set.
 */
class MacHandler extends AsnCodec
{
	/**
	 * False until setPresent is called; nothing else here sets it.
	 */
	private boolean present;

	public MacHandler()
	{
		tag = 49;
	}

	public boolean isPresent()
	{
		return present;
	}

	public void setPresent(boolean present)
	{
		this.present = present;
	}

	public void setTag(int tag)
	{
		this.tag = tag;
	}
}
