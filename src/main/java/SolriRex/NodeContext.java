package SolriRex;

/**
 * The context of a node: the source it reads.
 */
class NodeContext
{
	/**
	 * Fixed at construction and returned unchanged.
	 */
	private final SourceHandle source;

	NodeContext(SourceHandle source)
	{
		this.source = source;
	}

	SourceHandle getSource()
	{
		return source;
	}
}
