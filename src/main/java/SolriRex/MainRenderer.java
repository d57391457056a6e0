package SolriRex;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * The tree of a SelectableTable's first column: one JTree as tall as the table, painted row by row as
 * the cell renderer.
 */
public class MainRenderer extends JTree implements TableCellRenderer
{
	private final SelectableTable table;
	private int visibleRow;

	public MainRenderer(SelectableTable table)
	{
		// Starts with no model; set a TableModel before setUp, which casts it.
		super((TreeModel)null);
		this.table = table;
	}

	/**
	 * Hides the root, so its children are the top rows, and lets the model map rows through this tree.
	 */
	public void setUp()
	{
		setRootVisible(false);
		setShowsRootHandles(true);
		((TableModel)treeModel).tree = this;
	}

	@Override
	public void setBounds(int x, int y, int w, int h)
	{
		// Pinned to y 0 and the table's full height.
		super.setBounds(x, 0, w, table.getHeight());
	}

	@Override
	public void paint(Graphics g)
	{
		// Row 3 at height 16 shifts up 48 pixels to the drawn row.
		g.translate(0, -visibleRow * getRowHeight());
		super.paint(g);
	}

	@Override
	public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		return String.valueOf(((TableModel)treeModel).getValueAt(value, 0));
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		// paint reads this row, so it must be set first.
		visibleRow = row;
		return this;
	}
}
