package SolriRex;

/**
 * Told by a SelectableTable's cell editor when an edit of a cell is done.
 */
public interface CellListener
{
	/**
	 * row and column are view indices; value is the editor's final value.
	 */
	void cellEdited(int row, int column, Object value);
}
