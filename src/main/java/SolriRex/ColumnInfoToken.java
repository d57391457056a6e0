package SolriRex;

/**
 * The COLINFO token: the table and base name of each column.
 */
public class ColumnInfoToken implements Token {
	/**
	 * Held as given, not copied, with one entry per described column.
	 */
	public final ColumnInfo[] columns;

	public ColumnInfoToken(ColumnInfo[] columns) {
		this.columns = columns;
	}
}
