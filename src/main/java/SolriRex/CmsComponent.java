package SolriRex;

/**
 * The CMS engine behind CallbackForwarder: its file settings, and the options of CmsSettings set or
 * queried through configuration text.
 */
class CmsComponent extends CmsSettings
{
	boolean initializing;

	private boolean overwrite;
	/**
	 * The file settings start empty, not null.
	 */
	private String inputFile = "";
	private String outputFile = "";
	private String workingDirectory = "";
	private int mode;

	public CmsComponent(ComponentEvents events, Object owner)
		throws CmsException
	{
		// Passes no settings, so certSettings is null.
		super(null, null);
	}

	public void setOverwrite(boolean overwrite)
	{
		this.overwrite = overwrite;
	}

	public void setInputFile(String inputFile)
	{
		this.inputFile = inputFile;
	}

	public void setOutputFile(String outputFile)
	{
		this.outputFile = outputFile;
	}

	public void setWorkingDirectory(String workingDirectory)
	{
		this.workingDirectory = workingDirectory;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	/**
	 * Sets ("Name=Value") or queries ("Name") one option; a set answers "", a query the value.
	 */
	public String config(String configuration)
		throws CmsException
	{
		// "Name=" with nothing after it sets an empty value; it is not a query. Failures come back
		// as CmsException.
		return processOption(new CmsOptions(configuration));
	}
}
