/*
 * Represents a table node built from a list of item expressions, held in a NodeList and reparented
 * to this node. A table built with no items gets a single placeholder call node instead, which
 * getChildren returns in place of the items. The items are prepared after the base class, bound to
 * each row before the base row evaluation, and may let createResult render a cloned source instead
 * of the item list.
 */
package SolriRex;

import java.util.ArrayList;
import java.util.List;

public class NodeTable
    extends NodeBase
{
    /**
     * Set only when the table is built with no items, holding the one placeholder node; otherwise
     * it stays null.
     */
    private List<ExprNode> childNodes;

    private NodeList nodeList;

    public NodeTable(List<NodeItem>  nodeList,
                      NodeContext    nodeContext,
                      String         tableId,
                      ExpressionList transformList,
                      boolean        appendOnUpdate,
                      NodeFlags      nodeFlags,
                      CompareContext compareContext)
        throws Exception
    {
        // The base class is told whether the table has no items, with null counted as empty.
        super(nodeContext,
              tableId,
              transformList,
              appendOnUpdate,
              (nodeList == null || nodeList.size() == 0),
              nodeFlags,
              compareContext);

        // Null is swapped for an empty list so the loop and size check below need no null guard.
        if (nodeList == null)
            nodeList = new ArrayList<NodeItem>();

        this.nodeList = new NodeList(nodeList);

        for (NodeChild expr : nodeList)
        {
            // Each item is first swapped for this table in any previous parent, then given this
            // table as its parent.
            ExpressionList parent = expr.getParent();

            if (parent != null)
                parent.replaceChild(expr, this );

            expr.setParent( this );
        }


        if (nodeList.size() == 0)
        {
            // Dummy holding instance
            childNodes = new ArrayList<ExprNode>();

            ArgList args = new ArgList<EvalResult>();

            TypeNameInfo type = TypeNameInfo.forName("dummy");

            // The placeholder is a call named dummy with an empty argument list and this table as
            // its parent.
            ExprNode node = new CallNode(false,
                                                 new ExpressionContext("dummy", args),
                                                 this,
                                                 type.getType());

            childNodes.add(node);
        }
    }


    protected List<NodeItem> getNodes()
    {
        // A new list is built so copy can pass the items on without handing over this node's list
        // object.
        List<NodeItem> result = new ArrayList<NodeItem>();

    	for (NodeItem child : nodeList.getItems())
    		result.add(child);

    	return result;
    }


    @Override
    public void replaceChild(ExprNode oldExpression, ExprNode newExpression)
    {
    	// A replacement that is not a NodeChild is ignored completely, the placeholder list
    	// included.
    	if ((newExpression instanceof NodeChild) == false)
    		return;

    	// Every item gets the chance to replace the old expression among its own children.
    	for (int i = 0; i < nodeList.getItems().size(); i++)
    	{
    		NodeItem node = nodeList.getItems().get(i);
            node.replaceChild(oldExpression, newExpression);
    	}

        if (childNodes == null)
    		return;

        for (int i = 0; i < childNodes.size(); i++)
        {
            ExprNode expr = childNodes.get(i);

            // Matching is by identity, and only the first match is replaced.
            if (oldExpression == expr)
            {
                childNodes.set(i, newExpression);

                return;
            }
        }
    }

    @Override
    public boolean isSameSource(Object obj)
    {
    	if (obj == null)
    		return false;

        // Every check compares by reference against this table's context source; a ValueHolder is
        // unwrapped and tested again, and null or any other type gives false.
        SourceHandle source = ((NodeContext)getContext()).getSource();

        if (obj instanceof SourceReference)
            return source == ((SourceReference)obj).getSource();

        if (obj instanceof NodeContext)
            return source == ((NodeContext)obj).getSource();

        if (obj instanceof ValueHolder)
            return isSameSource( ((ValueHolder)obj).getValue());

        if (obj instanceof SourceHandle)
            return source == obj;

        return false;
    }


	@Override
	public List<ExprNode> getChildren()
	{
		// Items take precedence and are copied into a new list on each call, so two items give a
		// new two-element list; the placeholder list is returned only when there are none.
		if (nodeList.getItems().size() > 0)
		{
			List<ExprNode> children = new ArrayList<ExprNode>();

			for (ExpressionList child : nodeList.getItems())
				children.add(child);

			return children;
		}

		return childNodes;
	}


    /**
     * Create a new instance of this node with the given settings
     */
    @Override
    protected NodeElement copy(
            NodeContext         nodeContext,
            String              tableId,
            ExpressionList      transformList,
            boolean             appendOnUpdate,
            NodeFlags           nodeFlags,
            CompareContext compareContext
        )
        throws Exception
    {
        // The new table receives the same items in a fresh list, and its constructor reparents
        // them to itself.
        return
            new NodeTable(
                getNodes(),
                nodeContext,
                tableId,
                transformList,
                appendOnUpdate,
                nodeFlags,
                compareContext
            );
    }


    @Override
    public boolean isTable()
    {
        return true;
    }


    @Override
    public void prepare(CompareContext context)
        throws Exception
    {
        // Base preparation runs first, then the items are prepared with the same context.
        super.prepare(context);

        nodeList.prepare(context);
    }


    @Override
    public ResultValue evaluateRow(RowContext context)
        throws Exception
    {
        // Binding happens before the base evaluation, so it is already in place during that call.
        nodeList.bindRow(context);

        return super.evaluateRow(context);
    }

    @Override
    protected RenderResult createResult(SourceHandle source, NodeList nl)
        throws Exception
    {
        if (nodeList != null && nodeList.getItems() != null && nodeList.getItems().size() != 0)
        {
            ItemEvaluator evaluator = new ItemEvaluator(nodeList);
            // The evaluator works on a clone; when it reports handled, the clone is rendered with
            // no node list, otherwise the original source is rendered together with the items.
            SourceHandle copy = (SourceHandle)source.clone();

            evaluator.evaluate(new SourceContext(copy));

            // Render the copy without the node list once the evaluator has handled it
            if (evaluator.isHandled())
                return super.createResult(copy, null);

            return super.createResult(source, nodeList);
        }

        return super.createResult(source, null);
    }

    @Override
    protected boolean hasResult(EvaluatedExpression expr)
        throws Exception
    {
        // Any non-null expression counts as a result, whatever its value.
        return (expr != null);
    }


    @Override
    protected ResultValue toValue(EvaluatedExpression expr)
    	throws Exception
    {
        // Maps the expression's truth onto the shared ZeroValue constants.
        return expr.isTrue() ? ZeroValue.TRUE : ZeroValue.FALSE;
    }
}
