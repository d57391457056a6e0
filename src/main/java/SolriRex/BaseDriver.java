package SolriRex;

import java.sql.SQLException;
import java.util.Set;

/**
 * The base of the JDBC drivers: checks the property names a connection is given.
 */
public abstract class BaseDriver
{
	/** Fails with an SQLException naming the property when the name is not a known one. */
	protected void checkPropertyName(Set<String> knownNames, String name) throws SQLException
	{
		// The match follows the given set's contains, so that set's case rules apply.
		if (!knownNames.contains(name))
			throw new SQLException(MessageFormatter.format("The connection property '{0}' is not known.", name));
	}
}
