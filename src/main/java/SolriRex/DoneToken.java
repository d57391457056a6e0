package SolriRex;

/**
 * The DONE token: status, current command and row count.
 */
public class DoneToken implements Token {
	public final int status;
	public final int curCmd;
	public final long rowCount;

	/**
	 * Values are kept as given; status is not split into flags.
	 */
	public DoneToken(int status, int curCmd, long rowCount) {
		this.status = status;
		this.curCmd = curCmd;
		this.rowCount = rowCount;
	}
}
