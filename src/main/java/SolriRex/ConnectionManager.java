package SolriRex;

import java.util.Hashtable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes the connection configs and caches each under its settings text.
 */
public class ConnectionManager
{
	private static final ConnectionManager instance = new ConnectionManager();
	private final ConcurrentHashMap<String, ConnectionConfig> configs = new ConcurrentHashMap<>();

	public static ConnectionManager getInstance()
	{
		return instance;
	}

	/** The config cached under the settings text, or null. */
	public ConnectionConfig findCached(String settings)
	{
		return configs.get(settings);
	}

	/**
	 * The config cached under the settings text; the first call for a text makes it from the
	 * merged settings.
	 */
	public ConnectionConfig createConfig(String name, String settings, Hashtable<String, Object> merged, Hashtable<String, Object> given)
	{
		return configs.computeIfAbsent(settings, k -> new ConnectionConfig(merged));
	}
}
