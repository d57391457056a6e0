package SolriRex;

/**
 * How a connection's TCP session is pooled.
 */
public class PoolSettings
{
	final ServerConnection session;
	final Object pool;
	/**
	 * 0 until setMode is called.
	 */
	int mode;

	public PoolSettings(ServerConnection session, Object pool)
	{
		this.session = session;
		this.pool = pool;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}
}
