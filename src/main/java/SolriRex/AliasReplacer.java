package SolriRex;

import java.util.List;

/**
 * Replaces the names of select-list aliases in one clause of a query with the aliased expressions.
 */
class AliasReplacer
{
	private final List<ExprNode> selectList;
	private final ClauseType clause;

	/** Takes the aliases from the given select list, or from the rewritten statement's when it is null. */
	AliasReplacer(List<ExprNode> selectList, RewriteOptions options, ClauseType clause)
	{
		// May be null; replace then uses each statement's own select list.
		this.selectList = selectList;
		this.clause = clause;
	}

	/** An alias that names more than one select item is left in place and its exception collected. */
	void replace(SqlStatement stmt, List<Exception> exceptions, RewriteContext context)
	{
		List<ExprNode> items = selectList != null ? selectList : stmt.getSelectList();
		List<ExprNode> exprs = stmt.getClause(clause);
		for (int i = 0; i < exprs.size(); i++)
		{
			// Null means nothing was replaced, so the expression stays as it is.
			ExprNode expr = replace(exprs.get(i), items, exceptions);
			if (expr != null)
				exprs.set(i, expr);
		}
	}

	/**
	 * Gives the select item whose alias matches a column name, ignoring case, or null. Items with
	 * no alias never match, and the item itself is put in place.
	 */
	private ExprNode replace(ExprNode node, List<ExprNode> items, List<Exception> exceptions)
	{
		if (node instanceof ColumnRef)
		{
			String name = ((ColumnRef) node).getName();
			ExprNode found = null;
			for (ExprNode item : items)
				if (name.equalsIgnoreCase(item.getAlias()))
				{
					// A second match leaves the name in place.
					if (found != null)
					{
						exceptions.add(MessageFormatter.createException("The alias {0} names more than one select item.", name));
						return null;
					}
					found = item;
				}
			return found;
		}
		// Other nodes have their children rewritten in place.
		for (ExprNode child : node.getChildren())
		{
			ExprNode expr = replace(child, items, exceptions);
			if (expr != null)
				node.replaceChild(child, expr);
		}
		return null;
	}
}
