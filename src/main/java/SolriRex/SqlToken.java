package SolriRex;

/**
 * One token of SQL text; quoted identifiers keep their quotes, the end of the text is an empty token.
 */
class SqlToken
{
	private final String text;

	SqlToken(String text)
	{
		this.text = text;
	}

	String getText()
	{
		return text;
	}

	boolean isKeyword(String keyword)
	{
		// Ignores case. A quoted identifier keeps its quotes, so it never matches a keyword.
		return text.equalsIgnoreCase(keyword);
	}

	boolean isEnd()
	{
		return text.isEmpty();
	}
}
