package SolriRex;

/**
 * The absent value, as an operand that is not there (the subject of a searched CASE).
 */
final class NullValue extends ExprValue
{
	/**
	 * The only instance; the private constructor prevents any other.
	 */
	static final NullValue INSTANCE = new NullValue();

	private NullValue()
	{
	}

	@Override
	public Object getValue()
	{
		return null;
	}
}
