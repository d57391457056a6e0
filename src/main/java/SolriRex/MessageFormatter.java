package SolriRex;

import java.text.MessageFormat;

/**
 * Builds the text of the library's messages from a pattern and its arguments.
 */
public class MessageFormatter
{
	/** The text of a message that takes no arguments. */
	public static String get(String message)
	{
		return message;
	}

	/** The pattern with {0}, {1}, ... replaced by the arguments. */
	public static String format(String pattern, Object... args)
	{
		return MessageFormat.format(pattern.replace("'", "''"), args);
	}

	/** The formatted message followed by the message of the failure that caused it. */
	public static String formatWithCause(Throwable cause, String pattern, Object... args)
	{
		return format(pattern, args) + " " + ExceptionFactory.getMessage(cause);
	}
}
