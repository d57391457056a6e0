package SolriRex;

/**
 * A checked failure that carries a numeric error code beside its message.
 */
public class CmsException extends Exception
{
	private final int code;

	public CmsException(int code, String message)
	{
		super(message);
		// Codes used here: 111 for an unknown option, 112 for a non-boolean value, 200 and 201 for
		// signing.
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}
}
