package SolriRex;

/**
 * One argument of a call: its text and its value.
 */
class Argument implements EvalResult, ValueHolder
{
	/**
	 * Kept beside the value; both are fixed at construction.
	 */
	private final String text;
	private final Object value;

	Argument(String text, Object value)
	{
		this.text = text;
		this.value = value;
	}

	String getText()
	{
		return text;
	}

	@Override
	public Object getValue()
	{
		return value;
	}
}
