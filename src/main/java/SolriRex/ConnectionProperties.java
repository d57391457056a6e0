package SolriRex;

import java.util.Hashtable;
import java.util.Map;

/**
 * The settings of a connection, looked up by name in any case.
 */
public class ConnectionProperties
{
	private final Hashtable<String, Object> values = new Hashtable<>();

	public ConnectionProperties(Map<String, Object> settings)
	{
		// Keys are lowercased so lookups ignore case; keys differing only in case keep whichever
		// comes last, and a null value throws.
		for (Map.Entry<String, Object> e : settings.entrySet())
			values.put(e.getKey().toLowerCase(), e.getValue());
	}

	/** The value as text, or null when the setting is absent. */
	public String getProperty(String name)
	{
		Object value = values.get(name.toLowerCase());
		return value == null ? null : value.toString();
	}

	public void setProperty(String name, String value)
	{
		values.put(name.toLowerCase(), value);
	}

	/** The context lookups made for this connection run in: the settings themselves. */
	public Object getContext()
	{
		return this;
	}

	/**
	 * The live table, not a copy.
	 */
	Hashtable<String, Object> values()
	{
		return values;
	}
}
