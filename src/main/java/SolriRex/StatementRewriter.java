package SolriRex;

import java.util.List;

/**
 * Base of statement rewriters: the rewrite type, the options and the list that collects exceptions.
 */
abstract class StatementRewriter
{
	protected final RewriteType rewriteType;
	protected final RewriteOptions options;
	/**
	 * This is the caller's list, held by reference, so anything added here is visible to the
	 * caller.
	 */
	protected final List<Exception> exceptions;

	protected StatementRewriter(RewriteType rewriteType, RewriteOptions options, List<Exception> exceptions)
	{
		this.rewriteType = rewriteType;
		this.options = options;
		this.exceptions = exceptions;
	}

	public abstract void rewrite(SqlStatement stmt, RewriteContext context);

	protected abstract boolean matches(SqlStatement stmt);

	/** A statement can be rewritten when the options turn this rewrite on and it has a select list. */
	protected boolean canRewrite(SqlStatement stmt)
	{
		// An empty select list is never rewritten, whatever the options say.
		return options.isEnabled(rewriteType) && !stmt.getSelectList().isEmpty();
	}
}
