package SolriRex;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies a prepared node list to a source, keeping the rows all items hold for; an unprepared list
 * is left to the renderer.
 */
class ItemEvaluator
{
	private final NodeList nodeList;
	private boolean handled;

	ItemEvaluator(NodeList nodeList)
	{
		this.nodeList = nodeList;
	}

	void evaluate(SourceContext context) throws Exception
	{
		// Without a compare context the list is unprepared: rows stay and handled stays false.
		if (nodeList.getCompareContext() == null)
			return;
		List<ExprNode> items = new ArrayList<ExprNode>(nodeList.getItems());
		List<Row> rows = context.getSource().getRows();
		// Walks backwards so removing row i doesn't shift rows not yet visited.
		for (int i = rows.size() - 1; i >= 0; i--)
		{
			RowContext row = new RowContext(rows.get(i));
			nodeList.bindRow(row);
			if (!new EvaluatedExpression(items, row, nodeList.getCompareContext()).isTrue())
				rows.remove(i);
		}
		handled = true;
	}

	boolean isHandled()
	{
		return handled;
	}
}
