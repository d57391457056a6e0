package SolriRex;

/**
 * The RETURNSTATUS token of a stored procedure.
 */
public class ReturnStatusToken implements Token {
	/**
	 * The status exactly as the token carries it.
	 */
	public final int status;

	public ReturnStatusToken(int status) {
		this.status = status;
	}
}
