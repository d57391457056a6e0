package SolriRex;

import java.text.Collator;

/**
 * A value with its java.sql.Types type and the collation it was made under.
 */
class ResultValue extends ExprValue
{
	private final Object value;
	private final int dataType;
	private final Collator collation;

	/**
	 * The value and collation are stored as given, null included, and returned unchanged.
	 */
	ResultValue(Object value, int dataType, Collator collation)
	{
		this.value = value;
		this.dataType = dataType;
		this.collation = collation;
	}

	@Override
	public Object getValue()
	{
		return value;
	}

	int getDataType()
	{
		return dataType;
	}

	@Override
	Collator getCollation()
	{
		return collation;
	}
}
