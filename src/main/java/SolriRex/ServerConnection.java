package SolriRex;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The TCP session to the server named by a connection's Server and Port.
 */
public class ServerConnection
{
	private final ServerConnectionProperties props;
	Socket socket;

	public ServerConnection(ServerConnectionProperties props)
	{
		this.props = props;
	}

	/** The session the connection's parts share: this connection. */
	public ServerConnection getSession()
	{
		return this;
	}

	/**
	 * Connects to the first of the comma-separated Server addresses that answers, each on the Port
	 * at the same place in its list (or the last one given), within Timeout seconds.
	 */
	void open() throws IOException
	{
		if (StringUtils.isNullOrEmpty(props.getProperty("server")))
			throw new IOException(MessageFormatter.get("The Server is missing."));
		// Hosts and ports are paired by position. Server "a,b,c" with Port "1,2" uses port 2 for
		// both b and c.
		String[] hosts = props.getProperty("server").split(",");
		String[] ports = StringUtils.isNullOrEmpty(props.getProperty("port")) ? new String[] { "1433" } : props.getProperty("port").split(",");
		// Timeout is in seconds: 30 becomes 30000 ms, used for both the connect and later reads.
		int timeout = StringUtils.parseInt(props.getProperty("timeout"), 30) * 1000;
		IOException failure = null;
		for (int i = 0; i < hosts.length; i++)
		{
			try
			{
				// A new socket for each attempt. socket keeps the last one tried, even when every
				// attempt fails.
				socket = new Socket();
				socket.connect(new InetSocketAddress(hosts[i].trim(), Integer.parseInt(ports[Math.min(i, ports.length - 1)].trim())), timeout);
				socket.setSoTimeout(timeout);
				return;
			}
			catch (IOException e)
			{
				failure = e;
			}
		}
		// Only the last host's failure is thrown.
		throw failure;
	}
}
