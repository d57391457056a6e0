package SolriRex;

/**
 * A function call: its name, where it stands in the SQL text and its arguments.
 */
class ExpressionContext implements EvalContext, EvalResult
{
	/**
	 * One converter shared by every call context.
	 */
	private static final ValueConverter CONVERTER = new ValueConverter();

	private final String name;
	private final int location;
	private final ArgList arguments;

	ExpressionContext(String name, ArgList arguments)
	{
		// -1 marks a call with no known position in the SQL text.
		this(name, -1, arguments);
	}

	ExpressionContext(String name, int location, ArgList arguments)
	{
		this.name = name;
		this.location = location;
		this.arguments = arguments;
	}

	String getName()
	{
		return name;
	}

	@Override
	public int getLocation()
	{
		return location;
	}

	ArgList getArguments()
	{
		return arguments;
	}

	ValueConverter getConverter()
	{
		return CONVERTER;
	}
}
