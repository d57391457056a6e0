/*
 * Same fields as ErrorToken, but lineNumber is a long; every value is stored as given and never
 * changed afterwards.
 */
package SolriRex;

/**
 * The INFO token: a server information message.
 */
public class InfoToken implements Token {
	public final int number;
	public final byte state;
	public final byte severity;
	public final String message;
	public final String serverName;
	public final String procName;
	/**
	 * Putting this into ErrorToken's int field needs a cast, which drops the bits beyond the int
	 * range.
	 */
	public final long lineNumber;

	public InfoToken(int number, byte state, byte severity, String message, String serverName, String procName, long lineNumber) {
		this.number = number;
		this.state = state;
		this.severity = severity;
		this.message = message;
		this.serverName = serverName;
		this.procName = procName;
		this.lineNumber = lineNumber;
	}
}
