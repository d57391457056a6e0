package SolriRex;

/**
 * A column named in an expression, with its declared type and size; it evaluates to the row's value.
 */
class ColumnRef extends NodeChild implements ResultColumn
{
	private final String name;
	private final int dataType;
	private final int columnSize;

	ColumnRef(String name, int dataType, int columnSize)
	{
		this.name = name;
		this.dataType = dataType;
		this.columnSize = columnSize;
	}

	String getName()
	{
		return name;
	}

	@Override
	public int getDataType()
	{
		return dataType;
	}

	@Override
	public int getColumnSize()
	{
		return columnSize;
	}

	@Override
	protected ExprValue evaluate(RowContext rowContext, ResultColumn resultColumn, boolean parentIsConversion)
	{
		// Looks the value up by name in the row. The declared type, not resultColumn, sets the
		// result's type.
		return new ResultValue(rowContext.getRow().get(name), dataType, null);
	}
}
