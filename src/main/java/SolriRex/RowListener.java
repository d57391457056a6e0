package SolriRex;

/**
 * Told by a SelectableTable's model when a value of a row's item is set.
 */
public interface RowListener
{
	/**
	 * row is the table row and item is the row's item whose value was set.
	 */
	void rowChanged(int row, Object item);
}
