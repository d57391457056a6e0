package SolriRex;

/**
 * The context of one rewrite of a statement.
 */
class RewriteContext
{
}
