package SolriRex;

/**
 * The source an evaluator works on.
 */
class SourceContext implements SourceReference
{
	private final SourceHandle source;

	SourceContext(SourceHandle source)
	{
		// Fixed at construction, so getSource returns the same handle every time.
		this.source = source;
	}

	@Override
	public SourceHandle getSource()
	{
		return source;
	}
}
