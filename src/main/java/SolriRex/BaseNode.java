package SolriRex;

/**
 * Base of node types.
 */
abstract class BaseNode
{
}
