package SolriRex;

import java.text.Collator;

/**
 * How text values compare: by a collation, or by character codes when it is null.
 */
class CompareContext
{
	private final Collator collation;

	CompareContext(Collator collation)
	{
		// Held as given; every user of this context shares the one Collator.
		this.collation = collation;
	}

	Collator getCollation()
	{
		return collation;
	}
}
