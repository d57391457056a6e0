/*
 * Holds one environment change as given; both values are plain Objects, which LoginResponse casts
 * to String for change type 1.
 */
package SolriRex;

/**
 * The ENVCHANGE token: a changed environment value.
 */
public class EnvChangeToken implements Token {
	public final int length;
	public final int changeType;
	public final Object newValue;
	public final Object oldValue;

	public EnvChangeToken(int length, int changeType, Object newValue, Object oldValue) {
		this.length = length;
		this.changeType = changeType;
		this.newValue = newValue;
		this.oldValue = oldValue;
	}
}
