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
	private ProviderConnection server;
	private boolean closed;

	public SQLConnection(ConnectionConfig config)
	{
		this.config = config;
		if (StringUtils.toBoolean(config.getProperty("ConnectOnOpen"), false))
			open();
	}

	private synchronized ProviderConnection open()
	{
		if (server == null)
			server = DriverConfig.connect(new ServerConnectionProperties(config), new CancelState());
		return server;
	}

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
		if (closed)
			throw new SQLException("The connection is closed.");
		try
		{
			return open().getCatalog();
		}
		catch (RuntimeException e)
		{
			throw new SQLException(e.getMessage(), e);
		}
	}

	public boolean isValid(int timeout) throws SQLException
	{
		if (timeout < 0)
			throw new SQLException("The timeout is negative.");
		try
		{
			return !closed && open().isValid(timeout);
		}
		catch (RuntimeException e)
		{
			return false;
		}
	}

	private static SQLFeatureNotSupportedException unsupported()
	{
		return new SQLFeatureNotSupportedException("Not supported by this driver.");
	}

	public void setClientInfo(String a0, String a1) throws SQLClientInfoException { throw new SQLClientInfoException("Not supported by this driver.", null); }
	public void setClientInfo(Properties a0) throws SQLClientInfoException { throw new SQLClientInfoException("Not supported by this driver.", null); }
	public Statement createStatement() throws SQLException { throw unsupported(); }
	public PreparedStatement prepareStatement(String a0) throws SQLException { throw unsupported(); }
	public CallableStatement prepareCall(String a0) throws SQLException { throw unsupported(); }
	public String nativeSQL(String a0) throws SQLException { throw unsupported(); }
	public void setAutoCommit(boolean a0) throws SQLException { throw unsupported(); }
	public boolean getAutoCommit() throws SQLException { throw unsupported(); }
	public void commit() throws SQLException { throw unsupported(); }
	public void rollback() throws SQLException { throw unsupported(); }
	public DatabaseMetaData getMetaData() throws SQLException { throw unsupported(); }
	public void setReadOnly(boolean a0) throws SQLException { throw unsupported(); }
	public boolean isReadOnly() throws SQLException { throw unsupported(); }
	public void setCatalog(String a0) throws SQLException { throw unsupported(); }
	public void setTransactionIsolation(int a0) throws SQLException { throw unsupported(); }
	public int getTransactionIsolation() throws SQLException { throw unsupported(); }
	public SQLWarning getWarnings() throws SQLException { throw unsupported(); }
	public void clearWarnings() throws SQLException { throw unsupported(); }
	public Statement createStatement(int a0, int a1) throws SQLException { throw unsupported(); }
	public PreparedStatement prepareStatement(String a0, int a1, int a2) throws SQLException { throw unsupported(); }
	public CallableStatement prepareCall(String a0, int a1, int a2) throws SQLException { throw unsupported(); }
	public Map<String, Class<?>> getTypeMap() throws SQLException { throw unsupported(); }
	public void setTypeMap(Map<String, Class<?>> a0) throws SQLException { throw unsupported(); }
	public void setHoldability(int a0) throws SQLException { throw unsupported(); }
	public int getHoldability() throws SQLException { throw unsupported(); }
	public Savepoint setSavepoint() throws SQLException { throw unsupported(); }
	public Savepoint setSavepoint(String a0) throws SQLException { throw unsupported(); }
	public void rollback(Savepoint a0) throws SQLException { throw unsupported(); }
	public void releaseSavepoint(Savepoint a0) throws SQLException { throw unsupported(); }
	public Statement createStatement(int a0, int a1, int a2) throws SQLException { throw unsupported(); }
	public PreparedStatement prepareStatement(String a0, int a1, int a2, int a3) throws SQLException { throw unsupported(); }
	public CallableStatement prepareCall(String a0, int a1, int a2, int a3) throws SQLException { throw unsupported(); }
	public PreparedStatement prepareStatement(String a0, int a1) throws SQLException { throw unsupported(); }
	public PreparedStatement prepareStatement(String a0, int[] a1) throws SQLException { throw unsupported(); }
	public PreparedStatement prepareStatement(String a0, String[] a1) throws SQLException { throw unsupported(); }
	public Clob createClob() throws SQLException { throw unsupported(); }
	public Blob createBlob() throws SQLException { throw unsupported(); }
	public NClob createNClob() throws SQLException { throw unsupported(); }
	public SQLXML createSQLXML() throws SQLException { throw unsupported(); }
	public String getClientInfo(String a0) throws SQLException { throw unsupported(); }
	public Properties getClientInfo() throws SQLException { throw unsupported(); }
	public Array createArrayOf(String a0, Object[] a1) throws SQLException { throw unsupported(); }
	public Struct createStruct(String a0, Object[] a1) throws SQLException { throw unsupported(); }
	public void setSchema(String a0) throws SQLException { throw unsupported(); }
	public String getSchema() throws SQLException { throw unsupported(); }
	public void abort(Executor a0) throws SQLException { throw unsupported(); }
	public void setNetworkTimeout(Executor a0, int a1) throws SQLException { throw unsupported(); }
	public int getNetworkTimeout() throws SQLException { throw unsupported(); }
	public <T> T unwrap(Class<T> a0) throws SQLException { throw unsupported(); }
	public boolean isWrapperFor(Class<?> a0) throws SQLException { throw unsupported(); }
}
