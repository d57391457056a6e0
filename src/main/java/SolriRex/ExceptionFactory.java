package SolriRex;

/**
 * Makes the unchecked exceptions the library throws, and reads their messages.
 */
public class ExceptionFactory
{
	public static RuntimeException create(String message)
	{
		return new RuntimeException(message);
	}

	/** The failure's message, or its class name when it has none. */
	public static String getMessage(Throwable e)
	{
		return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
	}
}
