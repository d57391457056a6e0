/*
 * Adds nothing to DoneToken; only its class marks a DONEPROC.
 */
package SolriRex;

/**
 * The DONEPROC token.
 */
public class DoneProcToken extends DoneToken {
	public DoneProcToken(int status, int curCmd, long rowCount) {
		super(status, curCmd, rowCount);
	}
}
