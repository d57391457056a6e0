/*
 * Binds an operand list to the call context, result column and scope it was made with, and gives
 * subclasses their operands, compare rules and result type.
 */
package SolriRex;

import java.util.List;

/**
 * An expression over operands, evaluated for a row and typed by the column it yields.
 */
abstract class ExpressionBase extends ExpressionList
{
	private final ExpressionContext context;
	private final ColumnRef column;
	private final ExpressionScope scope;

	protected ExpressionBase(ExpressionContext context, ColumnRef column, String name, ExpressionList operands, ExpressionScope scope)
	{
		// ExpressionList copies these children, so replaceChild changes only this node's list, not
		// the operands object.
		super(operands.getChildren());
		this.context = context;
		this.column = column;
		this.scope = scope;
	}

	protected ExpressionContext getContext()
	{
		return context;
	}

	protected List<ExprNode> getOperands()
	{
		return getChildren();
	}

	protected CompareContext getCompareContext()
	{
		return scope.getCompareContext();
	}

	@Override
	protected ResultColumn getResultColumn()
	{
		return column;
	}

	protected ExprValue evaluateOperand(ExprNode operand, RowContext rowContext, boolean parentIsConversion) throws Exception
	{
		// Uses the operand's own result column, not this node's, and passes the conversion flag
		// through unchanged.
		return operand.evaluate(rowContext, operand.getResultColumn(), parentIsConversion);
	}
}
