package SolriRex;

/**
 * Base of SQL functions, known by their name.
 */
abstract class BaseFunction extends AbstractEvaluator
{
	/**
	 * Has no default; getName gives null until a subclass assigns it.
	 */
	protected String name;

	String getName()
	{
		return name;
	}
}
