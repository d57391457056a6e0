package SolriRex;

/**
 * The authentication of a connection. A SQL login carries its credentials in the LOGIN7 the
 * composer writes, so no further exchange follows it.
 */
public class AuthenticationRequest
{
	final ServerConnection connection;
	final PoolSettings poolSettings;
	/**
	 * Null until setComposer is called; the constructor does not set it.
	 */
	MsrRequestComposer composer;

	public AuthenticationRequest(ServerConnection connection, PoolSettings poolSettings)
	{
		this.connection = connection;
		this.poolSettings = poolSettings;
	}

	public void setComposer(MsrRequestComposer composer)
	{
		this.composer = composer;
	}
}
