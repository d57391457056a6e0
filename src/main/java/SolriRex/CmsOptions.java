/*
 * Splits the text at its first '=' and trims both sides; a null value marks a query.
 */
package SolriRex;

/**
 * One option from configuration text: "Name=Value" sets it, "Name" alone queries it.
 */
class CmsOptions
{
	private final String name;
	private final String value;

	public CmsOptions(String text)
	{
		int split = text.indexOf('=');

		// Only the first '=' splits, so "A=b=c" gives name "A" and value "b=c". "A=" gives an
		// empty value, which is a set and not a query.
		name = ((split < 0) ? text : text.substring(0, split)).trim();
		value = (split < 0) ? null : text.substring(split + 1).trim();
	}

	public boolean isQuery()
	{
		return value == null;
	}

	public boolean hasName(String optionName)
	{
		return name.equalsIgnoreCase(optionName);
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	public boolean getBooleanValue()
		throws CmsException
	{
		// Case is ignored, so "TRUE" reads as true. Any other text, empty included, throws code
		// 112.
		if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false"))
			return value.equalsIgnoreCase("true");

		throw new CmsException(112, "Option " + name + " takes true or false, not " + value);
	}
}
