package SolriRex;

/**
 * A failure while generating random values.
 */
public class RandomException extends Exception
{
	/**
	 * Checked, so generate declares it and its callers must handle it.
	 */
	public RandomException(String message)
	{
		super(message);
	}
}
