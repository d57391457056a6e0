package SolriRex;

/**
 * The LOGINACK token: interface, TDS version and name and version of the server.
 */
public class LoginAckToken implements Token {
	public final int interfaceType;
	public final long tdsVersion;
	public final String progName;
	public final int[] progVersion;

	/**
	 * progVersion is kept as the same array, not copied.
	 */
	public LoginAckToken(int interfaceType, long tdsVersion, String progName, int[] progVersion) {
		this.interfaceType = interfaceType;
		this.tdsVersion = tdsVersion;
		this.progName = progName;
		this.progVersion = progVersion;
	}
}
