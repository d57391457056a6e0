package SolriRex;

/**
 * One column of a COLINFO token.
 */
public class ColumnInfo {
	/**
	 * Public and mutable; the numbers start at zero and the name at null.
	 */
	public int columnNumber;
	public int tableNumber;
	public int status;
	public String baseColumnName;
}
