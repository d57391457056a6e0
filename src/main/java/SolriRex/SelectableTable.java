/*
 * A JTable that draws its rows through a MainRenderer kept in step with it. initialize wires the
 * renderer, the editors and a WrapperModel over the model given to setModel2, and the table and
 * renderer share one SelectionModel. setModel2 must come before initialize, and initialize before
 * selectRow, refresh and the listener setters, since those use fields it creates.
 */
package SolriRex;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Table with support for row selection
 */
public class SelectableTable extends JTable
{
	/**
	 * Supplies row items and row updates; it is set through setModel2, while JTable's own model is
	 * the wrapper.
	 */
	protected TableModel model;

	private WrapperModel wrapperModel;
	private SelectionModel selectionModel;
	private MainRenderer tree;
	private HeaderRenderer headerRenderer;
	private CellEditor editor;

	public void setModel2(TableModel table)
	{
		model = table;
	}

	public void initialize()
	{
		selectionModel = new SelectionModel();

		tree = new MainRenderer(this);
		tree.setModel(model);
		tree.setUp();
        tree.setSelectionModel(selectionModel);
		// Columns whose class is TableModel are drawn and edited through the renderer, and
		// CellEditor-class columns use the header renderer and editor.
		setDefaultRenderer(TableModel.class, tree);
		setDefaultEditor(TableModel.class, new CellEditorBase(this));

		headerRenderer = new HeaderRenderer(this);
		setDefaultRenderer(CellEditor.class, headerRenderer);

		editor = new CellEditor(this);
		setDefaultEditor(CellEditor.class, editor);

		wrapperModel = new WrapperModel(this, tree);

		setModel(wrapperModel);

		setShowGrid(false);
		// With no header, selection runs through the shared model's list selection so table and
		// renderer stay in step.
		setTableHeader(null);
		setSelectionModel(selectionModel.getListSelectionModel());

		// The row height grows by one pixel and the renderer copies the result, so 16 becomes 17
		// for both.
		int height = this.getRowHeight();
		this.setRowHeight(height + 1);

		tree.setRowHeight(this.getRowHeight());
	}

	public void selectRow(int row)
	{
		tree.setSelectionRow(row);
	}

	@Override
	public void updateUI()
	{
		super.updateUI();
		// The null checks cover JTable's constructor, which calls updateUI before initialize has
		// created these.
		if (tree != null)
			tree.updateUI();
		if (headerRenderer != null)
			headerRenderer.updateUI();
	}


    public void forwardMouseEvent(MouseEvent iEvent)
    {
    		// Find location of the cell
		Rectangle rect = getCellRect(0, 0, true);
		
		// X is shifted by the first cell's left edge into renderer coordinates while Y is kept, so
		// a click at x 130 with the cell at x 100 reaches the renderer at x 30.
		MouseEvent ev = new MouseEvent(tree,
				iEvent.getID(),
				iEvent.getWhen(),
				iEvent.getModifiers(),
				(int)(iEvent.getX() - rect.getX()),
				iEvent.getY(),
				iEvent.getClickCount(),
				iEvent.isPopupTrigger());

        tree.dispatchEvent(ev);
    }

	/**
	 * Refresh the table
	 */
	public void refresh(boolean shouldModelChange)
	{
		if (wrapperModel != null)
			wrapperModel.fireTableDataChanged();

        // A lead row of -1 means nothing is selected; otherwise that row is updated on the model
        // with the flag inverted.
        int selectionLead = selectionModel.getLeadSelectionRow();
        // Force update
        if (selectionLead > -1)
        		model.updateRow(selectionLead, !shouldModelChange);
	}

	public void setRowListener(RowListener listener)
	{
		wrapperModel.setRowListener(listener);
	}

	public void setCellListener(CellListener listener)
	{
        editor.setCellListener(listener);
	}

	public Object getItem(int i)
	{
		return model.getRowItem(i);
	}

	public void setItem(int i, Object o)
	{
		model.setRowItem(i, o);
	}

    public Object getItemAt(int i)
    {
        return model.getRowItemAt(i);
    }

}
