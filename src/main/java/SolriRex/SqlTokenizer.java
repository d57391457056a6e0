/*
 * Turns SQL text into tokens on demand with one token of lookahead: peek reads and caches, and
 * next hands the cached token over.
 */
package SolriRex;

import java.sql.SQLSyntaxErrorException;
import java.text.MessageFormat;

/**
 * Splits SQL text into words, identifiers quoted with the dialect's quotes and single symbols.
 */
class SqlTokenizer
{
	private final String sql;
	private final ProviderServices services;
	private int pos;
	private int tokenStart;
	private SqlToken peeked;

	SqlTokenizer(String sql, ProviderServices services)
	{
		this.sql = sql;
		this.services = services;
	}

	SqlToken peek()
	{
		if (peeked == null)
			peeked = read();
		return peeked;
	}

	SqlToken next()
	{
		SqlToken token = peek();
		peeked = null;
		return token;
	}

	void expect(String keyword) throws SQLSyntaxErrorException
	{
		SqlToken token = next();
		if (!token.isKeyword(keyword))
			throw error(MessageFormat.format(Messages.get("Expected {0} but found \"{1}\"."), keyword, token.getText()));
	}

	SQLSyntaxErrorException error(String message)
	{
		// The position is the start of the last token read, which after a peek is the peeked one.
		return new SQLSyntaxErrorException(message + " (position " + tokenStart + ")");
	}

	private SqlToken read()
	{
		while (pos < sql.length() && Character.isWhitespace(sql.charAt(pos)))
			pos++;
		tokenStart = pos;
		// At the end, every later call gives the empty token again.
		if (pos == sql.length())
			return new SqlToken("");
		char c = sql.charAt(pos++);
		if (c == services.openQuote)
		{
			while (pos < sql.length())
			{
				if (sql.charAt(pos++) != services.closeQuote)
					continue;
				// A doubled close quote is a quote inside the name, so scanning goes on; an
				// unterminated name runs to the end of the text.
				if (pos == sql.length() || sql.charAt(pos) != services.closeQuote)
					break;
				pos++;
			}
		}
		else if (Character.isLetterOrDigit(c) || c == '_')
			while (pos < sql.length() && (Character.isLetterOrDigit(sql.charAt(pos)) || sql.charAt(pos) == '_'))
				pos++;
		// Other characters form one-character tokens: '12.5' gives '12', '.' and '5'.
		return new SqlToken(sql.substring(tokenStart, pos));
	}
}
