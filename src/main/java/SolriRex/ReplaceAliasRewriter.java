/*
 * Rewrites a statement by replacing aliases in one clause, chosen from the rewrite type, through
 * an AliasReplacer.
 */
package SolriRex;

import java.util.List;

public final class ReplaceAliasRewriter extends StatementRewriter {
    public ReplaceAliasRewriter(RewriteOptions rewriteOption, List<Exception> exceptions, RewriteType rewriteType)
    {
	super(rewriteType, rewriteOption, exceptions);
    }

    @Override
    public void rewrite(SqlStatement stmt, RewriteContext context)
    {
	ClauseType clause;
	// Any rewrite type other than the GROUP BY and ORDER BY variants selects HAVING.
	if (rewriteType==RewriteType.ReplaceAliasInGroupBy) {
		clause = ClauseType.GROUPBY;
	} else if(rewriteType==RewriteType.ReplaceAliasInOrderBy) {
		clause=ClauseType.ORDERBY;
	} else {
		clause=ClauseType.HAVING;
	}

	AliasReplacer rewriter = new AliasReplacer(null, options, clause);
	rewriter.replace(stmt, exceptions, context);
    }

    @Override
    protected boolean matches(SqlStatement stmt)
    {
	// Whether the rewrite applies is left entirely to the base class check.
	return canRewrite(stmt);
    }
}
