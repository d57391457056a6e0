package SolriRex;

/**
 * The clauses of a query whose expressions may name select-list aliases.
 */
enum ClauseType
{
	/**
	 * AliasReplacer takes one of these to pick the clause it rewrites.
	 */
	GROUPBY, ORDERBY, HAVING
}
