package SolriRex;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.AbstractLayoutCache;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * The one selection of a SelectableTable: a tree selection whose rows are also the table's list
 * selection, each side following the other.
 */
public class SelectionModel extends DefaultTreeSelectionModel implements ListSelectionListener
{
	/**
	 * Guards both directions against re-entry. Otherwise each side's update would trigger the
	 * other again.
	 */
	private boolean updating;

	public SelectionModel()
	{
		listSelectionModel.addListSelectionListener(this);
	}

	public ListSelectionModel getListSelectionModel()
	{
		return listSelectionModel;
	}

	@Override
	public void resetRowSelection()
	{
		if (updating)
			return;
		updating = true;
		try
		{
			super.resetRowSelection();
		}
		finally
		{
			updating = false;
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		if (updating)
			return;
		updating = true;
		try
		{
			// The tree sets its layout cache as row mapper; it turns the table's rows back into paths.
			AbstractLayoutCache rows = (AbstractLayoutCache)getRowMapper();
			// The tree selection is rebuilt from scratch out of the selected list rows.
			clearSelection();
			// When the list selection is empty, its min index is -1, so the loop does not run.
			for (int row = listSelectionModel.getMinSelectionIndex(); row >= 0 && row <= listSelectionModel.getMaxSelectionIndex(); row++)
			{
				TreePath path = rows.getPathForRow(row);
				if (path != null && listSelectionModel.isSelectedIndex(row))
					addSelectionPath(path);
			}
			// leadRow must follow the new paths, and is -1 when there is no lead path.
			leadRow = leadPath == null ? -1 : rows.getRowForPath(leadPath);
		}
		finally
		{
			updating = false;
		}
	}
}
