package SolriRex;

import java.sql.Driver;
import java.util.Properties;

/**
 * What a driver-made connection keeps of how it was opened: the driver, the caller's properties
 * and the URL.
 */
public abstract class ConnectionHandle
{
	protected Driver driver;
	protected Properties info;
	protected String url;

	/**
	 * Keeps the Properties object itself, not a copy; url stays null until setUrl.
	 */
	public void init(Driver driver, Properties info)
	{
		this.driver = driver;
		this.info = info;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}
}
