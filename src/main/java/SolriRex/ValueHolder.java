package SolriRex;

/**
 * Something that holds a value.
 */
interface ValueHolder
{
	/**
	 * The interface sets no rule on whether the value may be null.
	 */
	Object getValue();
}
