package SolriRex;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of expressions evaluated for one row; true when none is null or zero.
 */
class EvaluatedExpression
{
	private final List<ExprValue> values = new ArrayList<ExprValue>();
	private final CompareContext compareContext;

	EvaluatedExpression(List<ExprNode> exprs, RowContext row, CompareContext compareContext) throws Exception
	{
		// All expressions are evaluated up front; one that throws stops the whole row.
		for (ExprNode expr : exprs)
			values.add(expr.evaluate(row, expr.getResultColumn(), false));
		this.compareContext = compareContext;
	}

	boolean isTrue()
	{
		// An empty list counts as true.
		for (ExprValue value : values)
			if (value.getValue() == null || value.compareTo(ZeroValue.INSTANCE, compareContext) == 0)
				return false;
		return true;
	}
}
