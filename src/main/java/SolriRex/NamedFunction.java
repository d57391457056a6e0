package SolriRex;

/**
 * A function given its name when it is made.
 */
class NamedFunction extends BaseFunction
{
	static final String defaultName = "FUNCTION";

	/**
	 * The given name is stored as is, and defaultName is not used here.
	 */
	NamedFunction(String name)
	{
		this.name = name;
	}
}
