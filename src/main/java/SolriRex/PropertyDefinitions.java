package SolriRex;

import java.util.List;

/**
 * A product's connection property definitions, read row by row: column 0 the name, 3 the default,
 * 4 the choices, 5 the description, 6 whether it is required.
 */
public class PropertyDefinitions
{
	private final List<String[]> rows;
	/**
	 * Starts before the first row, so getColumn needs a prior next that returned true.
	 */
	private int row = -1;

	PropertyDefinitions(List<String[]> rows)
	{
		this.rows = rows;
	}

	/** Moves to the next row; false past the last. */
	public boolean next()
	{
		return ++row < rows.size();
	}

	public String getColumn(int column)
	{
		return rows.get(row)[column];
	}

	/** Whether the row defines a property, that is, has a name. */
	public boolean isApplicable()
	{
		return !getColumn(0).isEmpty();
	}
}
