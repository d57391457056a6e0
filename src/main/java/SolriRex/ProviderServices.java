package SolriRex;

/**
 * Services of the SQL dialect a statement is parsed for: the quotes around identifiers.
 */
class ProviderServices
{
	final char openQuote;
	final char closeQuote;

	ProviderServices(char openQuote, char closeQuote)
	{
		this.openQuote = openQuote;
		this.closeQuote = closeQuote;
	}

	/** Strips the dialect's quotes from an identifier, turning a doubled close quote into one. */
	String unquote(String text)
	{
		// Text shorter than two characters, or not wrapped in both quotes, comes back unchanged.
		if (text.length() < 2 || text.charAt(0) != openQuote || text.charAt(text.length() - 1) != closeQuote)
			return text;
		// With [ and ] as quotes, "[a]]b]" gives "a]b".
		return text.substring(1, text.length() - 1).replace("" + closeQuote + closeQuote, "" + closeQuote);
	}
}
