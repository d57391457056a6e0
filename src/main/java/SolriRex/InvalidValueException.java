package SolriRex;

/**
 * A setting or value whose text cannot be read.
 */
public class InvalidValueException extends Exception
{
	/**
	 * A checked exception, so callers must catch or declare it.
	 */
	public InvalidValueException(String message)
	{
		super(message);
	}
}
