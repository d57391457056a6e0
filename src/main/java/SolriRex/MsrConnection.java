package SolriRex;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * A connection logged in to SQL Server with a SQL login: PRELOGIN without encryption, then the
 * LOGIN7 of its composer, each sent in TDS packets over the TCP session.
 */
public class MsrConnection implements ProviderConnection
{
	private static final byte[] PRELOGIN = { 0, 0, 11, 0, 6, 1, 0, 17, 0, 1, (byte) 0xFF, 0, 0, 0, 0, 0, 0, 2 };
	private final ServerConnection session;
	private String catalog;

	/** Connects and logs in; a login the server refuses fails with the server's message. */
	public MsrConnection(ServerConnection session, MsrRequestComposer composer)
	{
		this.session = session;
		LoginResponse response;
		try
		{
			session.open();
			// PRELOGIN goes in a TDS packet of type 0x12, and the server's reply is read to its
			// end and discarded before LOGIN7 is sent.
			TdsOutputStream prelogin = new TdsOutputStream(session.socket.getOutputStream(), 0x12);
			prelogin.writeBytes(PRELOGIN);
			prelogin.flush();
			TdsReader answer = new TdsReader(session.socket.getInputStream());
			while (answer.hasMore())
				answer.readBytes(1);
			// LOGIN7 goes in a packet of type 0x10. composer.properties must already be set, since
			// both the login and the error messages read it.
			TdsOutputStream login = new TdsOutputStream(session.socket.getOutputStream(), 0x10);
			composer.writeLogin(login);
			login.flush();
			response = TdsProtocol.parseLoginResponse(new TdsReader(session.socket.getInputStream()), MsrRequestComposer.TDS_VERSION);
		}
		catch (IOException | RuntimeException e)
		{
			// Any failure closes the socket before the exception is thrown, so a failed
			// constructor leaves no session open.
			close();
			throw ExceptionFactory.create(MessageFormatter.formatWithCause(e, "Failed to log in to {0}.", composer.properties.getProperty("server")));
		}
		// A login counts as accepted only with no error tokens and a LOGINACK. Only the first
		// error's message is reported.
		if (!response.errors.isEmpty() || response.loginAck == null)
		{
			close();
			throw ExceptionFactory.create(response.errors.isEmpty() ? MessageFormatter.format("The server {0} did not acknowledge the login.",
				composer.properties.getProperty("server")) : response.errors.get(0).message);
		}
		// The database the server reports wins; otherwise the Database property is used, which may
		// be null.
		catalog = response.getDatabase() != null ? response.getDatabase() : composer.properties.getProperty("database");
	}

	public String getCatalog()
	{
		return catalog;
	}

	/**
	 * Whether the server still holds the session open: a read that waits briefly times out while
	 * it does, and ends when the server has closed it.
	 */
	public boolean isValid(int timeout)
	{
		try
		{
			// The caller's read timeout is put back in finally, whatever the probe returns.
			int before = session.socket.getSoTimeout();
			session.socket.setSoTimeout(1);
			try
			{
				return session.socket.getInputStream().read() >= 0;
			}
			catch (SocketTimeoutException e)
			{
				return true;
			}
			finally
			{
				session.socket.setSoTimeout(before);
			}
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/** Ends the TCP session. */
	public void close()
	{
		try
		{
			// socket is still null when open failed before creating one. Errors while closing are
			// ignored.
			if (session.socket != null)
				session.socket.close();
		}
		catch (IOException e)
		{
		}
	}
}
