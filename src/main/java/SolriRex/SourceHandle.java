package SolriRex;

import java.util.ArrayList;
import java.util.List;

/**
 * A data source: its rows; a clone has its own list of the same rows.
 */
class SourceHandle implements Cloneable
{
	private List<Row> rows;

	SourceHandle(List<Row> rows)
	{
		// Copies the list but not the rows, so a clone shares its Row objects.
		this.rows = new ArrayList<Row>(rows);
	}

	List<Row> getRows()
	{
		return rows;
	}

	@Override
	public Object clone()
	{
		return new SourceHandle(rows);
	}
}
