/*
 * Adds no fields to DoneToken; only its class marks the DONEINPROC kind.
 */
package SolriRex;

/**
 * The DONEINPROC token.
 */
public class DoneInProcToken extends DoneToken {
	public DoneInProcToken(int status, int curCmd, long rowCount) {
		super(status, curCmd, rowCount);
	}
}
