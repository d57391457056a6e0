package SolriRex;

/**
 * An expression node that knows the node it belongs to.
 */
abstract class NodeChild extends ExprNode
{
	/**
	 * Null until setParent is called.
	 */
	private ExpressionList parent;

	ExpressionList getParent()
	{
		return parent;
	}

	void setParent(ExpressionList parent)
	{
		this.parent = parent;
	}
}
