package SolriRex;

/**
 * The library's messages; they are kept in English, so a message's key is its text.
 * format fills the {0}, {1}, ... placeholders of a message with its arguments.
 */
final class Messages
{
	private String text;

	private Messages()
	{
	}

	private Messages(String text)
	{
		this.text = text;
	}

	static String get(String text)
	{
		return text;
	}

	static String format(String pattern, Object... args)
	{
		String text = pattern;
		// Every occurrence of each placeholder is replaced, and a placeholder with no argument
		// stays as written: "{0} of {1}" with "a" gives "a of {1}".
		for (int i = 0; i < args.length; i++)
			text = text.replace("{" + i + "}", String.valueOf(args[i]));
		return text;
	}

	static Messages build(String pattern, Object... args)
	{
		return new Messages(format(pattern, args));
	}

	String toText()
	{
		return text;
	}

	static ProtocolException error(String pattern, Object... args)
	{
		return ExceptionFactory.create(format(pattern, args));
	}
}
