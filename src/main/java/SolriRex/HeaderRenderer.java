package SolriRex;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of a SelectableTable's item columns, drawing each value as a label.
 */
public class HeaderRenderer extends DefaultTableCellRenderer
{
	/**
	 * The table is not kept; drawing is DefaultTableCellRenderer's own label.
	 */
	public HeaderRenderer(SelectableTable table)
	{
	}
}
