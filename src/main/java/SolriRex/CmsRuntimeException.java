package SolriRex;

/**
 * Carries a CmsException through calls that may not throw checked exceptions.
 */
public class CmsRuntimeException extends RuntimeException
{
	public CmsRuntimeException(CmsException cause)
	{
		// Keeps the message, and the CmsException with its code as the cause.
		super(cause.getMessage(), cause);
	}
}
