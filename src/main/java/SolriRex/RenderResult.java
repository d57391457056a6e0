package SolriRex;

/**
 * What a node renders: a source and the node list still to apply to it, or null when none is.
 */
class RenderResult
{
	private final SourceHandle source;
	private final NodeList nodeList;

	/**
	 * Neither argument is checked for null.
	 */
	RenderResult(SourceHandle source, NodeList nodeList)
	{
		this.source = source;
		this.nodeList = nodeList;
	}

	SourceHandle getSource()
	{
		return source;
	}

	NodeList getNodeList()
	{
		return nodeList;
	}
}
