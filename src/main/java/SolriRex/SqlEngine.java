package SolriRex;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Stands in for the product's SQL engine core, which is not part of this project: each statement
 * goes to an embedded in-memory H2 database, one private database per engine.
 */
public class SqlEngine
{
	public boolean loading;

	private final SessionCallback callback;
	private final Object app;
	private Connection conn;

	public SqlEngine(SessionCallback callback, Object app)
	{
		this.callback = callback;
		this.app = app;
	}

	/**
	 * Opens the engine's database; with reset, a database already open is dropped and begun anew.
	 */
	public void initialize(boolean reset) throws CmsException
	{
		try
		{
			// Without reset, a database that is already open is kept.
			if (conn != null && !reset)
				return;
			// Closing the unnamed in-memory database discards its data before a new, empty one
			// opens.
			if (conn != null)
				conn.close();
			// An unnamed in-memory H2 URL gives each connection its own private database.
			conn = new org.h2.Driver().connect("jdbc:h2:mem:", new Properties());
		}
		catch (SQLException ex)
		{
			throw new CmsException(ex.getErrorCode(), ex.getMessage());
		}
	}

	/**
	 * Runs one statement. A query's rows go to the callback's notifyTable and come back as text:
	 * the column names, then one line a row, values separated by tabs. Other statements give their
	 * update count. A statement the database rejects is a CmsException with its code and message.
	 */
	public String execute(String sql) throws CmsException
	{
		// The database opens on first use.
		initialize(false);
		try (Statement st = conn.createStatement())
		{
			// false means an update count, and only that count is reported and returned.
			if (!st.execute(sql))
			{
				String count = String.valueOf(st.getUpdateCount());
				callback.notifyMessage(count + " row(s) affected");
				return count;
			}
			try (ResultSet rs = st.getResultSet())
			{
				ResultSetMetaData md = rs.getMetaData();
				String[] fields = new String[md.getColumnCount()];
				for (int i = 0; i < fields.length; i++)
					fields[i] = md.getColumnLabel(i + 1);
				String columns = String.join("\t", fields);
				StringBuilder data = new StringBuilder();
				while (rs.next())
				{
					// A SQL NULL comes out as the text "null", because append writes it that way.
					for (int i = 1; i <= fields.length; i++)
						data.append(i > 1 ? "\t" : "").append(rs.getString(i));
					data.append('\n');
				}
				// The statement text goes in as notifyTable's filter argument.
				callback.notifyTable(columns, data.toString(), sql, fields);
				return columns + "\n" + data;
			}
		}
		catch (SQLException ex)
		{
			// The listener is told of the failure before the exception is thrown.
			callback.notifyStatus(ex.getErrorCode(), ex.getMessage());
			throw new CmsException(ex.getErrorCode(), ex.getMessage());
		}
	}
}
