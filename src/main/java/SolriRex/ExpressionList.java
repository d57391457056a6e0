package SolriRex;

import java.util.ArrayList;
import java.util.List;

/**
 * A node holding a list of child expressions; it becomes the parent of each child.
 */
class ExpressionList extends NodeChild
{
	private final List<ExprNode> items;

	ExpressionList(List<? extends ExprNode> items)
	{
		// A copy; later changes to the caller's list don't reach it.
		this.items = new ArrayList<ExprNode>(items);
		for (ExprNode item : items)
			if (item instanceof NodeChild)
				((NodeChild) item).setParent(this);
	}

	@Override
	public List<ExprNode> getChildren()
	{
		return items;
	}

	@Override
	public void replaceChild(ExprNode oldExpression, ExprNode newExpression)
	{
		// Only the first equal item is replaced; with no match nothing changes.
		int i = items.indexOf(oldExpression);
		if (i >= 0)
			items.set(i, newExpression);
	}
}
