package SolriRex;

/**
 * The flags a node was made with.
 */
class NodeFlags
{
}
