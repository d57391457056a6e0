package SolriRex;

/**
 * The routing target of an ENVCHANGE routing token.
 */
public class RoutingInfo {
	public final byte protocol;
	public final int port;
	public final String server;

	/**
	 * Values are kept as read, and none is checked here.
	 */
	public RoutingInfo(byte protocol, int port, String server) {
		this.protocol = protocol;
		this.port = port;
		this.server = server;
	}
}
