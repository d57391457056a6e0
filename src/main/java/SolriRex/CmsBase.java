package SolriRex;

/**
 * The base of the CMS option sets: holds the certificate settings and the security API in use, and
 * refuses options nobody knows.
 */
public class CmsBase
{
	/** The certificate settings: a KeyStore.PrivateKeyEntry with the signing key and certificate. */
	protected final Object certSettings;

	/** True for the platform's JCA providers (UseCryptoAPI), false for the bundled BouncyCastle one. */
	boolean cryptoApi;

	/**
	 * The first argument is not stored; certSettings comes from the second.
	 */
	public CmsBase(Object settings, Object certAttributeSettings)
	{
		certSettings = certAttributeSettings;
	}

	protected boolean usesTempFile()
	{
		return false;
	}

	protected String getNamePrefix()
	{
		return getClass().getPackageName() + ".";
	}

	public String getName()
	{
		// For example, CmsDelegate's name becomes SolriRex.CmsDelegate.
		return getNamePrefix() + getClass().getSimpleName();
	}

	protected String processOption(CmsOptions cmsOptions)
		throws CmsException
	{
		if (cmsOptions.hasName("UseCryptoAPI") || cmsOptions.hasName("UseInternalSecurityAPI"))
		{
			// True means the platform API: UseCryptoAPI=true and UseInternalSecurityAPI=false both
			// set cryptoApi to true.
			boolean crypto = cmsOptions.hasName("UseCryptoAPI");

			if (!cmsOptions.isQuery())
			{
				cryptoApi = cmsOptions.getBooleanValue() == crypto;
				return "";
			}

			return "" + (cryptoApi == crypto);
		}

		// Names that no class handles end here with code 111.
		throw new CmsException(111, "Unknown option: " + cmsOptions.getName());
	}
}
