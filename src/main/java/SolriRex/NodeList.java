package SolriRex;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a table node; once prepared they compare values by the given context.
 */
class NodeList
{
	private final List<NodeItem> items;
	private CompareContext compareContext;

	NodeList(List<NodeItem> items)
	{
		// Copies the given list, so later changes to the caller's list do not reach this one.
		this.items = new ArrayList<NodeItem>(items);
	}

	List<NodeItem> getItems()
	{
		return items;
	}

	/** The context given by prepare, or null while the list is not prepared. */
	CompareContext getCompareContext()
	{
		return compareContext;
	}

	void prepare(CompareContext context)
	{
		compareContext = context;
	}

	/**
	 * Every item is bound to the same row.
	 */
	void bindRow(RowContext row)
	{
		for (NodeItem item : items)
			item.bindRow(row);
	}
}
