package SolriRex;

import java.util.EventObject;

/**
 * Text editor of a SelectableTable's item columns; a double click starts it and a CellListener is told of
 * each finished edit.
 */
public class CellEditor extends CellEditorBase
{
	private CellListener listener;

	public CellEditor(SelectableTable table)
	{
		super(table);
	}

	public void setCellListener(CellListener listener)
	{
		this.listener = listener;
	}

	@Override
	public boolean isCellEditable(EventObject e)
	{
		// Skips the base's forwarding; DefaultCellEditor over a text field starts on a double
		// click.
		return delegate.isCellEditable(e);
	}

	@Override
	public boolean stopCellEditing()
	{
		// Read first, since stopping the edit resets the table's editing row and column to -1.
		int row = table.getEditingRow();
		int column = table.getEditingColumn();
		// A refused stop tells the listener nothing.
		if (!super.stopCellEditing())
			return false;
		if (listener != null)
			listener.cellEdited(row, column, getCellEditorValue());
		return true;
	}
}
