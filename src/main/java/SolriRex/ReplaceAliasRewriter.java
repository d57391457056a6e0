package SolriRex;

import java.util.List;

/**
 * Replaces select-list aliases in a single clause, chosen by the rewrite type.
 */
public final class ReplaceAliasRewriter extends StatementRewriter {
    public ReplaceAliasRewriter(RewriteOptions rewriteOption, List<Exception> exceptions, RewriteType rewriteType)
    {
	super(rewriteType, rewriteOption, exceptions);
    }

    @Override
    public void rewrite(SqlStatement stmt, RewriteContext context)
    {
	ClauseType flag;
	if (rewriteType==RewriteType.ReplaceAliasInGroupBy) {
		flag = ClauseType.GROUPBY;
	} else if(rewriteType==RewriteType.ReplaceAliasInOrderBy) {
		flag=ClauseType.ORDERBY;
	} else {
		flag=ClauseType.HAVING;
	}

	AliasReplacer rewriter = new AliasReplacer(null, options, flag);
	rewriter.replace(stmt, exceptions, context);
    }

    @Override
    protected boolean matches(SqlStatement stmt)
    {
	return canRewrite(stmt);
    }
}
