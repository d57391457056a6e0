package SolriRex;

import java.util.ArrayList;

/**
 * The arguments of a function call, in order.
 */
class ArgList<T> extends ArrayList<T>
{
	ArgList()
	{
	}

	/**
	 * Presizes the list for the given number of arguments; it still grows past it.
	 */
	ArgList(int capacity)
	{
		super(capacity);
	}
}
