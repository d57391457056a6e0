package SolriRex;

/**
 * Composes the requests a connection sends to the server; here the LOGIN7 of a SQL login.
 */
public class MsrRequestComposer
{
	/** TDS 7.4, as the codec takes the version. */
	static final long TDS_VERSION = 67108980L;
	final ServerConnection connection;
	final AuthenticationRequest authentication;
	ConnectionProperties properties;

	public MsrRequestComposer(ServerConnection connection, AuthenticationRequest authentication)
	{
		this.connection = connection;
		this.authentication = authentication;
	}

	public void setProperties(ConnectionProperties properties)
	{
		this.properties = properties;
	}

	/** Writes the LOGIN7 with the user, password, database, application and workstation names. */
	void writeLogin(TdsOutputStream out)
	{
		// Packet size is 4096 and the client PID is this process's id. Properties that are not set
		// go in as empty strings, never null.
		TdsProtocol.writeLogin7Packet(out, TDS_VERSION, 4096, 0, ProcessHandle.current().pid(), 0, (byte) 0xE0, (byte) 0x03, (byte) 0, null,
				0, new byte[4], text("workstationid"), text("user"), text("password"), text("applicationname"), text("server"), "SolriRex",
				"", text("database"), new byte[6], null);
	}

	private String text(String name)
	{
		// setProperties must have been called first, because properties is read without a null
		// check.
		String value = properties.getProperty(name);
		return value == null ? "" : value;
	}
}
