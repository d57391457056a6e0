package SolriRex;

import java.util.Map;

/**
 * The merged settings of one connection string, as ConnectionManager caches them.
 */
public class ConnectionConfig extends ConnectionProperties
{
	/**
	 * Package-private, so configs are made only inside this package, as ConnectionManager does.
	 */
	ConnectionConfig(Map<String, Object> settings)
	{
		super(settings);
	}
}
