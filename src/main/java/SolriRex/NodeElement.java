package SolriRex;

/**
 * An element of a node tree that can copy itself.
 */
interface NodeElement
{
	/**
	 * Declares a checked Exception, so building the copy may fail.
	 */
	NodeElement copy() throws Exception;
}
