package SolriRex;

import java.util.Hashtable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes the connection configs; those of driver-config-only connections (config: URLs) are cached
 * under their settings text.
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
	 * A config of the merged settings. When they are driver-config only, it is the one cached under
	 * the settings text, made by the first call for that text.
	 */
	public ConnectionConfig createConfig(String name, String settings, Hashtable<String, Object> merged, Hashtable<String, Object> given)
	{
		// Only the String "true" under the exact key "driverconfigonly" caches; anything else gets
		// a fresh config.
		if (!"true".equals(merged.get("driverconfigonly")))
			return new ConnectionConfig(merged);
		// The first call's merged settings win; later calls with the same text have theirs
		// dropped.
		return configs.computeIfAbsent(settings, k -> new ConnectionConfig(merged));
	}
}
