package SolriRex;

import java.sql.SQLException;

/**
 * Helpers the driver uses while it makes a connection.
 */
public class DriverUtils
{
	/** The connection string a URL's settings text stands for: the text itself. */
	public static String resolveConnectionString(String settings)
	{
		return settings;
	}

	/** The handle of a connection the driver made; each such connection is its own handle. */
	public static Object getHandle(java.sql.Connection connection)
	{
		return connection;
	}

	/** The failure as an SQLException with its message. */
	public static SQLException toSQLException(Exception e)
	{
		// An SQLException passes through unchanged; anything else is wrapped with the original as
		// cause, and a null message becomes the class name.
		return e instanceof SQLException ? (SQLException) e : new SQLException(ExceptionFactory.getMessage(e), e);
	}
}
