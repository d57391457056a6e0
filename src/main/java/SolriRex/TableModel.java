package SolriRex;

import java.util.Collections;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree model of the rows of a SelectableTable: each node holds a row item, an array with one value per
 * column (the first one shown in the tree); table rows map to nodes through the tree's expanded state.
 */
public class TableModel extends DefaultTreeModel
{
	private final String[] columns;

	/**
	 * Must be set before any row-based call, because rows are this tree's shown paths.
	 */
	JTree tree;

	public TableModel(TreeNode root, String... columns)
	{
		super(root);
		this.columns = columns;
	}

	public int getColumnCount()
	{
		return columns.length;
	}

	public String getColumnName(int column)
	{
		return columns[column];
	}

	public DefaultMutableTreeNode getNodeAt(int row)
	{
		// row counts only shown rows, so which node it reaches depends on which parents are
		// expanded.
		return (DefaultMutableTreeNode)tree.getPathForRow(row).getLastPathComponent();
	}

	public Object getValueAt(Object node, int column)
	{
		Object item = ((DefaultMutableTreeNode)node).getUserObject();
		if (item instanceof Object[])
			return ((Object[])item)[column];
		// A non-array item is its own first column, and its other columns are empty.
		return column == 0 ? item : null;
	}

	/**
	 * The node must hold an Object[] item, and the value is stored into that array in place.
	 */
	public void setValueAt(Object value, Object node, int column)
	{
		((Object[])((DefaultMutableTreeNode)node).getUserObject())[column] = value;
		nodeChanged((TreeNode)node);
	}

	/**
	 * Tells the tree that the node of a row changed; unless nodeOnly, its children are reloaded too.
	 */
	public void updateRow(int row, boolean nodeOnly)
	{
		if (nodeOnly)
			nodeChanged(getNodeAt(row));
		else
			nodeStructureChanged(getNodeAt(row));
	}

	private DefaultMutableTreeNode getItemNode(int i)
	{
		// Items are the nodes below the root in tree order, shown or not.
		return (DefaultMutableTreeNode)Collections.list(((DefaultMutableTreeNode)root).preorderEnumeration()).get(i + 1);
	}

	public Object getRowItem(int i)
	{
		// i counts every item below the root, not shown rows.
		return getItemNode(i).getUserObject();
	}

	public void setRowItem(int i, Object item)
	{
		DefaultMutableTreeNode node = getItemNode(i);
		node.setUserObject(item);
		nodeChanged(node);
	}

	public Object getRowItemAt(int row)
	{
		return getNodeAt(row).getUserObject();
	}
}
