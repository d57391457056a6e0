/*
 * Wraps a ConnectionConfig and holds at most one ProviderConnection, which open() creates under
 * the object's lock on first need and reuses afterwards. getCatalog and isValid both go through
 * open(), so either can be the call that logs in. close() closes the server connection if one
 * exists and sets the closed flag that getCatalog and isValid check first. Every other Connection
 * method except isClosed throws at once without reaching the server.
 */
package cdata.jdbc.sql;

import SolriRex.CancelState;
import SolriRex.ConnectionConfig;
import SolriRex.ConnectionHandle;
import SolriRex.DriverConfig;
import SolriRex.ProviderConnection;
import SolriRex.ServerConnectionProperties;
import SolriRex.StringUtils;

import java.sql.*;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * A connection the SQL Server driver makes. It logs in to the server when it is opened with
 * ConnectOnOpen=True, else on the first call that needs the server. Statements, transactions and
 * metadata are not supported.
 */
public class SQLConnection extends ConnectionHandle implements Connection
{
	private final ConnectionConfig config;
	/**
	 * Null until the first open(); after that the same server connection is returned.
	 */
	private ProviderConnection server;
	/**
	 * Set by close() and never cleared.
	 */
	private boolean closed;

	public SQLConnection(ConnectionConfig config)
	{
		this.config = config;
		// ConnectOnOpen defaults to false, so without it construction does no network work and
		// login errors show up on first use.
		if (StringUtils.toBoolean(config.getProperty("ConnectOnOpen"), false))
			open();
	}

	/**
	 * Synchronized with the null check, so concurrent first callers produce only one login, each
	 * with a new CancelState.
	 */
	private synchronized ProviderConnection open()
	{
		if (server == null)
			server = DriverConfig.connect(new ServerConnectionProperties(config), new CancelState());
		return server;
	}

	/**
	 * Shares the lock with open() so it cannot run during a login; closed is set even when no
	 * server was ever opened.
	 */
	public synchronized void close()
	{
		if (server != null)
			server.close();
		closed = true;
	}

	public boolean isClosed()
	{
		return closed;
	}

	/** The database the server reported at login. */
	public String getCatalog() throws SQLException
	{
		// Checked before open(), so a closed connection is not queried for its catalog.
		if (closed)
			throw new SQLException("The connection is closed.");
		try
		{
			return open().getCatalog();
		}
		catch (RuntimeException e)
		{
			// Runtime failures from login or the server are rethrown as SQLException with the same
			// message and the original as cause.
			throw new SQLException(e.getMessage(), e);
		}
	}

	public boolean isValid(int timeout) throws SQLException
	{
		// A negative timeout is refused, as JDBC requires, before the closed check.
		if (timeout < 0)
			throw new SQLException("The timeout is negative.");
		try
		{
			// Short-circuits on closed, so a closed connection answers false without logging in,
			// while an open but unconnected one logs in first.
			return !closed && open().isValid(timeout);
		}
		catch (RuntimeException e)
		{
			// Any runtime failure, a failed login included, counts as not valid rather than as an
			// error.
			return false;
		}
	}

	/**
	 * Built anew per call, so each throw carries the stack of its own caller.
	 */
	private static SQLFeatureNotSupportedException unsupported()
	{
		return new SQLFeatureNotSupportedException("Not supported by this driver.");
	}

	/**
	 * The client-info setters must throw SQLClientInfoException by their signature; null is passed
	 * as the map of failed properties.
	 */
	public void setClientInfo(String name, String value) throws SQLClientInfoException { throw new SQLClientInfoException("Not supported by this driver.", null); }
	public void setClientInfo(Properties properties) throws SQLClientInfoException { throw new SQLClientInfoException("Not supported by this driver.", null); }
	/**
	 * From here each method throws the exception from unsupported(), so callers get
	 * SQLFeatureNotSupportedException rather than a default value.
	 */
	public Statement createStatement() throws SQLException { throw unsupported(); }
	public PreparedStatement prepareStatement(String sql) throws SQLException { throw unsupported(); }
	public CallableStatement prepareCall(String sql) throws SQLException { throw unsupported(); }
	public String nativeSQL(String sql) throws SQLException { throw unsupported(); }
	public void setAutoCommit(boolean autoCommit) throws SQLException { throw unsupported(); }
	public boolean getAutoCommit() throws SQLException { throw unsupported(); }
	public void commit() throws SQLException { throw unsupported(); }
	public void rollback() throws SQLException { throw unsupported(); }
	public DatabaseMetaData getMetaData() throws SQLException { throw unsupported(); }
	public void setReadOnly(boolean readOnly) throws SQLException { throw unsupported(); }
	public boolean isReadOnly() throws SQLException { throw unsupported(); }
	public void setCatalog(String catalog) throws SQLException { throw unsupported(); }
	public void setTransactionIsolation(int level) throws SQLException { throw unsupported(); }
	public int getTransactionIsolation() throws SQLException { throw unsupported(); }
	/**
	 * Reading warnings throws too instead of returning null, so a tool that checks warnings after
	 * each call must catch it.
	 */
	public SQLWarning getWarnings() throws SQLException { throw unsupported(); }
	public void clearWarnings() throws SQLException { throw unsupported(); }
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException { throw unsupported(); }
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException { throw unsupported(); }
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException { throw unsupported(); }
	public Map<String, Class<?>> getTypeMap() throws SQLException { throw unsupported(); }
	public void setTypeMap(Map<String, Class<?>> map) throws SQLException { throw unsupported(); }
	public void setHoldability(int holdability) throws SQLException { throw unsupported(); }
	public int getHoldability() throws SQLException { throw unsupported(); }
	public Savepoint setSavepoint() throws SQLException { throw unsupported(); }
	public Savepoint setSavepoint(String name) throws SQLException { throw unsupported(); }
	public void rollback(Savepoint savepoint) throws SQLException { throw unsupported(); }
	public void releaseSavepoint(Savepoint savepoint) throws SQLException { throw unsupported(); }
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { throw unsupported(); }
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { throw unsupported(); }
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { throw unsupported(); }
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException { throw unsupported(); }
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException { throw unsupported(); }
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException { throw unsupported(); }
	public Clob createClob() throws SQLException { throw unsupported(); }
	public Blob createBlob() throws SQLException { throw unsupported(); }
	public NClob createNClob() throws SQLException { throw unsupported(); }
	public SQLXML createSQLXML() throws SQLException { throw unsupported(); }
	/**
	 * The client-info getters throw the plain unsupported exception, unlike the setters above.
	 */
	public String getClientInfo(String name) throws SQLException { throw unsupported(); }
	public Properties getClientInfo() throws SQLException { throw unsupported(); }
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException { throw unsupported(); }
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException { throw unsupported(); }
	public void setSchema(String schema) throws SQLException { throw unsupported(); }
	public String getSchema() throws SQLException { throw unsupported(); }
	public void abort(Executor executor) throws SQLException { throw unsupported(); }
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException { throw unsupported(); }
	public int getNetworkTimeout() throws SQLException { throw unsupported(); }
	/**
	 * unwrap and isWrapperFor throw as well, so even asking about this class itself fails instead
	 * of returning true.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException { throw unsupported(); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { throw unsupported(); }
}
