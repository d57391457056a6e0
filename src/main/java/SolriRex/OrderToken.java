package SolriRex;

/**
 * The ORDER token: the numbers of the ordering columns.
 */
public class OrderToken implements Token {
	/**
	 * The array is stored as given.
	 */
	public final int[] columns;

	public OrderToken(int[] columns) {
		this.columns = columns;
	}
}
