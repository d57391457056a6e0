package SolriRex;

/**
 * A call of a function as a node of an expression tree, placed under its parent.
 */
class CallNode extends NodeChild
{
	/**
	 * Only the parent is stored; the other arguments are not kept.
	 */
	CallNode(boolean aggregate, ExpressionContext call, ExpressionList parent, int type)
	{
		setParent(parent);
	}
}
