package SolriRex;

/**
 * The row an expression is evaluated for.
 */
class RowContext
{
	private final Row row;

	RowContext(Row row)
	{
		// The row is stored as given, so later changes to it show here.
		this.row = row;
	}

	Row getRow()
	{
		return row;
	}
}
