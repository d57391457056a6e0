package SolriRex;

/**
 * The kinds of statement rewrite.
 */
enum RewriteType
{
	/**
	 * Each constant turns on one alias replacement, checked through RewriteOptions.isEnabled.
	 */
	ReplaceAliasInGroupBy, ReplaceAliasInOrderBy, ReplaceAliasInHaving
}
