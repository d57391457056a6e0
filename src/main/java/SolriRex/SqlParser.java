package SolriRex;

import java.sql.SQLSyntaxErrorException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the parts of SQL statements that several statements share.
 */
final class SqlParser
{
	private SqlParser()
	{
	}

	/** Parses a name of one to three dot-separated parts, each plain or quoted: [[catalog.]schema.]name. */
	static TypeNameInfo parseTableName(SqlTokenizer sql, ProviderServices services) throws SQLSyntaxErrorException
	{
		List<String> parts = new ArrayList<String>();
		// The loop condition's next() only consumes the dot. After three parts, any further dot is
		// left unread for the caller.
		do
		{
			String text = sql.next().getText();
			// Each part must start with a letter, an underscore or the open quote, so digits,
			// symbols and the empty end token are refused.
			if (text.isEmpty() || !(Character.isLetter(text.charAt(0)) || text.charAt(0) == '_' || text.charAt(0) == services.openQuote))
				throw sql.error(Messages.get("Expected a table name."));
			parts.add(services.unquote(text));
		}
		while (parts.size() < 3 && sql.peek().getText().equals(".") && sql.next() != null);

		int n = parts.size();
		// Parts fill the name from the right: "a.b" gives schema a and table b, with no catalog.
		return new TypeNameInfo(n > 2 ? parts.get(0) : null, n > 1 ? parts.get(n - 2) : null, parts.get(n - 1));
	}
}
