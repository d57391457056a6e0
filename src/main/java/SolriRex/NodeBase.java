/*
 * Holds the settings a table node is made with and turns a row into a value. prepare stores the
 * compare context; evaluateRow then hands it, with the children (none when the node is empty), to
 * an EvaluatedExpression, which the subclass judges through hasResult and toValue. evaluate routes
 * all expression evaluation through evaluateRow.
 */
package SolriRex;

import java.util.List;

/**
 * Base of table nodes: the settings a node is made with, preparing, evaluating a row and rendering.
 */
abstract class NodeBase extends ExpressionList implements NodeElement
{
	private final NodeContext context;
	private final String tableId;
	private final ExpressionList transformList;
	private final boolean appendOnUpdate;
	private final boolean empty;
	private final NodeFlags nodeFlags;
	/**
	 * Not final, unlike the other settings: the constructor sets it and each prepare call replaces
	 * it, so evaluateRow uses whichever context was given last.
	 */
	private CompareContext compareContext;

	protected NodeBase(NodeContext context, String tableId, ExpressionList transformList, boolean appendOnUpdate,
		boolean empty, NodeFlags nodeFlags, CompareContext compareContext)
	{
		super(List.of());
		this.context = context;
		this.tableId = tableId;
		this.transformList = transformList;
		this.appendOnUpdate = appendOnUpdate;
		this.empty = empty;
		this.nodeFlags = nodeFlags;
		this.compareContext = compareContext;
	}

	public Object getContext()
	{
		return context;
	}

	public abstract boolean isSameSource(Object obj);

	public boolean isTable()
	{
		return false;
	}

	@Override
	public NodeElement copy() throws Exception
	{
		// Passes the current compare context, so a copy made after prepare keeps the prepared one,
		// not the one the node was built with.
		return copy(context, tableId, transformList, appendOnUpdate, nodeFlags, compareContext);
	}

	protected abstract NodeElement copy(NodeContext nodeContext, String tableId, ExpressionList transformList,
		boolean appendOnUpdate, NodeFlags nodeFlags, CompareContext compareContext) throws Exception;

	public void prepare(CompareContext context) throws Exception
	{
		compareContext = context;
	}

	/** The children's values for the row, as hasResult and toValue judge them; an empty node has none. */
	public ResultValue evaluateRow(RowContext context) throws Exception
	{
		EvaluatedExpression expr = new EvaluatedExpression(empty ? List.of() : getChildren(), context, compareContext);
		// null, not a value, marks a row that hasResult rejects.
		return hasResult(expr) ? toValue(expr) : null;
	}

	@Override
	protected ExprValue evaluate(RowContext rowContext, ResultColumn resultColumn, boolean parentIsConversion) throws Exception
	{
		// The result column and conversion flag are not used here; every evaluation of this node
		// goes through evaluateRow.
		return evaluateRow(rowContext);
	}

	protected RenderResult createResult(SourceHandle source, NodeList nodeList) throws Exception
	{
		return new RenderResult(source, nodeList);
	}

	protected abstract boolean hasResult(EvaluatedExpression expr) throws Exception;

	protected abstract ResultValue toValue(EvaluatedExpression expr) throws Exception;
}
