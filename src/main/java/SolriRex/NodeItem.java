package SolriRex;

import java.util.Arrays;

/**
 * An item of a table node: conditions evaluated for the row bound to it, true when all hold.
 */
class NodeItem extends ExpressionList
{
	private RowContext row;

	NodeItem(ExprNode... conditions)
	{
		super(Arrays.asList(conditions));
	}

	void bindRow(RowContext row)
	{
		this.row = row;
	}

	@Override
	protected ExprValue evaluate(RowContext rowContext, ResultColumn resultColumn, boolean parentIsConversion) throws Exception
	{
		// Uses the row given to bindRow, not rowContext. Before bindRow that row is null.
		return new EvaluatedExpression(getChildren(), row, null).isTrue() ? ZeroValue.TRUE : ZeroValue.FALSE;
	}
}
