package SolriRex;

import java.sql.SQLException;
import java.text.MessageFormat;

/**
 * Formats the library's messages with their arguments.
 */
final class MessageFormatter
{
	private MessageFormatter()
	{
	}

	/** An exception whose message is the pattern's message with {0}, {1}, ... filled in. */
	static SQLException createException(String pattern, Object... args)
	{
		return new SQLException(MessageFormat.format(Messages.get(pattern), args));
	}
}
