/*
 * Splits option handling between the inherited CmsBase logic and a CmsDelegate built from the same
 * two settings objects, and the four setters forward straight to that delegate. processOption
 * checks names in order: setting a crypto API switch reaches both the delegate and the base class,
 * the other delegate-owned names and API switch queries go only to the delegate, UseTempFile is
 * kept locally, and every other name falls through to the superclass.
 */
package SolriRex;

/**
 * An Option that delegate actual work to an instance of CmsDelegate.
 *
 */
public class CmsSettings extends CmsBase
{
	CmsDelegate delegate;

	private String tag = "";
	private boolean tempFileUsed = false;

	public CmsSettings(Object settings, Object certAttributeSettings)
	{
		super(settings, certAttributeSettings);

		delegate = new CmsDelegate(settings, certAttributeSettings);
	}

	@Override
	protected boolean usesTempFile()
	{
		return tempFileUsed;
	}

	public void setEnabled(boolean use)
	{
		delegate.setEnabled(use);
	}

	public void setAlgorithm(String algorithm)
	{
		delegate.setAlgorithm(algorithm);
	}

	public void setProvider(String provider)
	{
		delegate.setProvider(provider);
	}

	public void setCompressed(boolean compressed)
	{
		delegate.setCompressed(compressed);
	}

	@Override
	public String getName()
	{
		// With the tag left empty, as initialised, the inherited name is used; a non-empty tag
		// replaces it with the prefix plus the tag.
		if (tag.length() > 0)
			return getNamePrefix() + tag;

		return super.getName();
	}

	@Override
	protected String processOption(CmsOptions cmsOptions) throws CmsException
	{
		// Only a set of UseCryptoAPI or UseInternalSecurityAPI reaches both sides, so the delegate
		// and base class agree; a query of either name skips this branch and is answered by the
		// delegate alone below.
		if (!cmsOptions.isQuery() &&
				(cmsOptions.hasName("UseCryptoAPI") ||
				 cmsOptions.hasName("UseInternalSecurityAPI"))
		   )
		{
			delegate.applyOption(cmsOptions);

			return super.processOption(cmsOptions);
		}
		
		
		if (cmsOptions.hasName("UseCryptoAPI") ||
			cmsOptions.hasName("UseInternalSecurityAPI") ||
			cmsOptions.hasName("UsePSS") ||
			cmsOptions.hasName("UseOAEP") ||
			cmsOptions.hasName("RequirePSS") ||
			cmsOptions.hasName("RequireOAEP") ||
			cmsOptions.hasName("SMIMECapabilities") ||
			cmsOptions.hasName("OAEPRSAHashAlgorithm") ||
			cmsOptions.hasName("OAEPMGF1HashAlgorithm") ||
			cmsOptions.hasName("OAEPParams")
		   )
		{
			return delegate.applyOption(cmsOptions);
		}
		
		// Temp file option is handled here
		if (cmsOptions.hasName("UseTempFile"))
		{
			// Set the flag
			if (!cmsOptions.isQuery())
			{
				// The stored flag is what usesTempFile reports; a set returns an empty string,
				// while a query returns "true" or "false".
				tempFileUsed = cmsOptions.getBooleanValue();

				return "";
			}

			// Return the current value
			return "" + tempFileUsed;
		}
	

		return super.processOption(cmsOptions);
	}
}
