package SolriRex;

/**
 * Stands in for the product's licence service, which is not part of this project. It holds no
 * licence and always refuses: it gives no serial number and no session.
 */
public class LicenseManager
{
	public static String getLicenseInfo()
	{
		return "No licence: this build has no licence service.";
	}

	public static String getSerialNumber(boolean[] a, boolean[] b, int[] c)
	{
		return null;
	}

	/**
	 * Always null; callers must handle having no session.
	 */
	public static Session getSession()
	{
		return null;
	}
}
