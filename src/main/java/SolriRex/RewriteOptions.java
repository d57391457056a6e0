package SolriRex;

import java.util.List;

/**
 * The rewrites a caller has turned on.
 */
class RewriteOptions
{
	private final List<RewriteType> enabled;

	RewriteOptions(RewriteType... enabled)
	{
		// List.of copies the array and rejects null entries.
		this.enabled = List.of(enabled);
	}

	boolean isEnabled(RewriteType type)
	{
		return enabled.contains(type);
	}
}
