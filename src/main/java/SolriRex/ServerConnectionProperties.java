package SolriRex;

/**
 * One connection's own copy of its settings, so what connecting changes stays with it.
 */
public class ServerConnectionProperties extends ConnectionProperties
{
	public ServerConnectionProperties(ConnectionProperties settings)
	{
		// Takes the values of settings at construction.
		super(settings.values());
	}
}
