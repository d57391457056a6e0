package SolriRex;

/**
 * The server host and port of a connection, with the DNS server and timeout used to resolve it.
 */
public class ServerAddress
{
	public String host;
	public int port;
	public String dnsServer;
	/** Seconds. */
	public int dnsTimeout;

	/** Reads Server, Port (default 1433), DNSServer and Timeout (default 30 seconds). */
	public static ServerAddress parse(ConnectionProperties props) throws InvalidValueException
	{
		ServerAddress address = new ServerAddress();
		address.host = props.getProperty("server");
		// A null or empty Server fails at once, before Port and Timeout are read.
		if (StringUtils.isNullOrEmpty(address.host))
			throw new InvalidValueException(MessageFormatter.get("The Server is missing."));
		try
		{
			// Either value failing to parse becomes an InvalidValueException.
			address.port = StringUtils.parseInt(props.getProperty("port"), 1433);
			address.dnsTimeout = StringUtils.parseInt(props.getProperty("timeout"), 30);
		}
		catch (NumberFormatException e)
		{
			throw new InvalidValueException(MessageFormatter.formatWithCause(e, "The Port or Timeout is not a number."));
		}
		address.dnsServer = props.getProperty("dnsserver");
		return address;
	}
}
