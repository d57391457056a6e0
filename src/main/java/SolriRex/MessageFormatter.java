package SolriRex;

import java.sql.SQLException;
import java.text.MessageFormat;

/**
 * Formats the library's messages with their arguments.
 */
public final class MessageFormatter
{
	private MessageFormatter()
	{
	}

	/** An exception whose message is the pattern's message with {0}, {1}, ... filled in. */
	static SQLException createException(String pattern, Object... args)
	{
		// Unlike format, quotes in the looked-up pattern are not doubled.
		return new SQLException(MessageFormat.format(Messages.get(pattern), args));
	}

	/** The text of a message that takes no arguments. */
	public static String get(String message)
	{
		return message;
	}

	/** The pattern with {0}, {1}, ... replaced by the arguments; quotes in it are kept as text. */
	public static String format(String pattern, Object... args)
	{
		// Doubling quotes keeps them as text: "can't {0}" with x gives "can't x" instead of
		// leaving {0} unfilled.
		return MessageFormat.format(pattern.replace("'", "''"), args);
	}

	/** The formatted message followed by the message of the failure that caused it. */
	public static String formatWithCause(Throwable cause, String pattern, Object... args)
	{
		return format(pattern, args) + " " + ExceptionFactory.getMessage(cause);
	}
}
