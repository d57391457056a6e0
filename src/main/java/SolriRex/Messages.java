package SolriRex;

/**
 * The library's messages; they are kept in English, so a message's key is its text.
 */
final class Messages
{
	private Messages()
	{
	}

	static String get(String text)
	{
		return text;
	}
}
