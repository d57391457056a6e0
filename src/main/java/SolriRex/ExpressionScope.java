package SolriRex;

/**
 * The scope an expression is bound in, with the way its values compare.
 */
class ExpressionScope
{
	private final CompareContext compareContext;

	ExpressionScope(CompareContext compareContext)
	{
		// A null context is allowed: compareTo then uses the value's own collation.
		this.compareContext = compareContext;
	}

	CompareContext getCompareContext()
	{
		return compareContext;
	}
}
