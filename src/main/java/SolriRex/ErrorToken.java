/*
 * Holds one server error as given, in final fields; it has the same fields as InfoToken, except
 * that the line number is an int rather than a long.
 */
package SolriRex;

/**
 * The ERROR token: a server error message.
 */
public class ErrorToken implements Token {
	public final int number;
	public final byte state;
	public final byte severity;
	public final String message;
	public final String serverName;
	public final String procName;
	public final int lineNumber;

	public ErrorToken(int number, byte state, byte severity, String message, String serverName, String procName, int lineNumber) {
		this.number = number;
		this.state = state;
		this.severity = severity;
		this.message = message;
		this.serverName = serverName;
		this.procName = procName;
		this.lineNumber = lineNumber;
	}
}
