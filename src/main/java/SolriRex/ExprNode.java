package SolriRex;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of an expression tree; a select item's node also carries the item's alias.
 */
abstract class ExprNode
{
	private String alias;

	String getAlias()
	{
		return alias;
	}

	void setAlias(String alias)
	{
		this.alias = alias;
	}

	public List<ExprNode> getChildren()
	{
		// A fresh empty list each call, so adding to it changes nothing.
		return new ArrayList<ExprNode>();
	}

	/**
	 * A node without children has nothing to replace.
	 */
	public void replaceChild(ExprNode oldExpression, ExprNode newExpression)
	{
	}

	/** The type and size this node's value is converted to, or null when it keeps its own. */
	protected ResultColumn getResultColumn()
	{
		return null;
	}

	protected ExprValue evaluate(RowContext rowContext, ResultColumn resultColumn, boolean parentIsConversion) throws Exception
	{
		throw new UnsupportedOperationException(getClass().getSimpleName() + " cannot be evaluated.");
	}
}
