package SolriRex;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

/**
 * The model a SelectableTable reads: one row per row the tree shows, the tree in column 0 and the
 * row items' other values after it; the rows follow the tree as it opens, closes or changes.
 */
public class WrapperModel extends AbstractTableModel implements TreeExpansionListener, TreeModelListener
{
	private final TableModel model;
	private final MainRenderer tree;
	private RowListener rowListener;

	public WrapperModel(SelectableTable table, MainRenderer tree)
	{
		// The listeners registered here make every tree expansion or model change refresh the
		// table.
		this.model = table.model;
		this.tree = tree;
		tree.addTreeExpansionListener(this);
		model.addTreeModelListener(this);
	}

	public void setRowListener(RowListener listener)
	{
		rowListener = listener;
	}

	@Override
	public int getRowCount()
	{
		// Rows are the tree's visible rows, so children of closed nodes are not counted.
		return tree.getRowCount();
	}

	@Override
	public int getColumnCount()
	{
		return model.getColumnCount();
	}

	@Override
	public String getColumnName(int column)
	{
		return model.getColumnName(column);
	}

	@Override
	public Class<?> getColumnClass(int column)
	{
		// Column 0 reports TableModel so the table uses the tree renderer registered for that
		// class.
		return column == 0 ? TableModel.class : CellEditor.class;
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		// The tree column is editable too, so editCellAt there can reach the tree and open or
		// close a node.
		return true;
	}

	@Override
	public Object getValueAt(int row, int column)
	{
		return model.getValueAt(model.getNodeAt(row), column);
	}

	@Override
	public void setValueAt(Object value, int row, int column)
	{
		model.setValueAt(value, model.getNodeAt(row), column);
		// The listener is told after the model holds the new value, with the item at that row.
		if (rowListener != null)
			rowListener.rowChanged(row, model.getRowItemAt(row));
	}

	/**
	 * The table drops its selection on a data change; the tree's selected paths are set again so the
	 * same items stay selected at their new rows.
	 */
	@Override
	public void fireTableDataChanged()
	{
		TreePath[] paths = tree.getSelectionPaths();
		super.fireTableDataChanged();
		tree.setSelectionPaths(paths);
	}

	// The tree updates its rows in its own listeners, so the table is told after them.
	private void treeChanged()
	{
		// Each tree event queues its own full refresh.
		SwingUtilities.invokeLater(this::fireTableDataChanged);
	}

	@Override
	public void treeExpanded(TreeExpansionEvent event)
	{
		treeChanged();
	}

	@Override
	public void treeCollapsed(TreeExpansionEvent event)
	{
		treeChanged();
	}

	@Override
	public void treeNodesChanged(TreeModelEvent e)
	{
		treeChanged();
	}

	@Override
	public void treeNodesInserted(TreeModelEvent e)
	{
		treeChanged();
	}

	@Override
	public void treeNodesRemoved(TreeModelEvent e)
	{
		treeChanged();
	}

	@Override
	public void treeStructureChanged(TreeModelEvent e)
	{
		treeChanged();
	}
}
