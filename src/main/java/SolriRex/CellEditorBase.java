package SolriRex;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Cell editor of a SelectableTable's tree column: it edits nothing but hands mouse events on to the
 * tree, so clicks open and close its nodes; item column editors build on it.
 */
public class CellEditorBase extends DefaultCellEditor
{
	protected final SelectableTable table;

	public CellEditorBase(SelectableTable table)
	{
		super(new JTextField());
		this.table = table;
	}

	@Override
	public boolean isCellEditable(EventObject e)
	{
		// Clicks go to the tree so it can expand and collapse its nodes.
		if (e instanceof MouseEvent)
			table.forwardMouseEvent((MouseEvent)e);
		// Always false, so the tree column never enters editing.
		return false;
	}
}
