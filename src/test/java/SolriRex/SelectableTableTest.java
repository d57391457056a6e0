/*
 * Builds a two-level tree in a SelectableTable on the Swing event thread, then checks rows,
 * selection, node opening and closing, refresh and edit callbacks. The tree holds Fruit with Apple
 * and Pear, then Bread, each an Object[] of name and count. The root is not shown and Fruit starts
 * closed, so the table starts with two rows. Tests that change the table run through onEdt so that
 * queued table updates finish before the asserts.
 */
package SolriRex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SelectableTableTest
{
	static
	{
		// Set in a static block, so it takes effect before this class starts any AWT toolkit.
		System.setProperty("java.awt.headless", "true");
	}

	private SelectableTable table;
	private DefaultMutableTreeNode fruit;
	private MainRenderer tree;

	@BeforeEach
	void setUp() throws Exception
	{
		onEdt(() -> {
			DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
			fruit = new DefaultMutableTreeNode(new Object[] { "Fruit", "5" });
			fruit.add(new DefaultMutableTreeNode(new Object[] { "Apple", "3" }));
			fruit.add(new DefaultMutableTreeNode(new Object[] { "Pear", "2" }));
			root.add(fruit);
			root.add(new DefaultMutableTreeNode(new Object[] { "Bread", "1" }));
			table = new SelectableTable();
			table.setModel2(new TableModel(root, "Item", "Count"));
			table.initialize();
			// The renderer of the tree column is the tree itself.
			tree = (MainRenderer)table.getDefaultRenderer(TableModel.class);
		});
	}

	// Runs on the event thread, then once more so the table changes it queued are done.
	private static void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
		SwingUtilities.invokeAndWait(() -> {});
	}

	private void clickHandle(int row)
	{
		// x = 5 and 5 pixels below the row's top aim the press at the open/close handle at the
		// left of column 0.
		int y = table.getCellRect(row, 0, true).y + 5;
		table.editCellAt(row, 0, new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	void showsTopItemsWithTreeColumn()
	{
		assertEquals(2, table.getRowCount());
		assertEquals(2, table.getColumnCount());
		assertSame(tree, table.getCellRenderer(0, 0).getTableCellRendererComponent(table, null, false, false, 0, 0));
		assertEquals("Fruit", tree.convertValueToText(tree.getPathForRow(0).getLastPathComponent(), false, false, false, 0, false));
		assertEquals("1", table.getValueAt(1, 1));
		assertEquals(tree.getRowHeight(), table.getRowHeight());
	}

	@Test
	void selectRowAndRefresh() throws Exception
	{
		// Opening Fruit gives the rows Fruit, Apple, Pear, Bread, so Bread is row 3.
		onEdt(() -> tree.expandRow(0));
		onEdt(() -> {
			table.selectRow(3);
			assertEquals(3, table.getSelectedRow());
			table.getSelectionModel().setSelectionInterval(0, 0);
			assertArrayEquals(new int[] { 0 }, tree.getSelectionRows());
			// After Plum is added and refresh runs, five rows show and the selection stays on
			// Fruit at row 0.
			fruit.add(new DefaultMutableTreeNode(new Object[] { "Plum", "0" }));
			table.refresh(true);
		});
		assertEquals(5, table.getRowCount());
		assertEquals(0, table.getSelectedRow());
	}

	@Test
	void refreshWithNoRowSelected() throws Exception
	{
		List<Integer> events = new ArrayList<>();
		table.getModel().addTableModelListener(e -> events.add(e.getLastRow()));
		onEdt(() -> tree.expandRow(0));
		fruit.add(new DefaultMutableTreeNode(new Object[] { "Plum", "0" }));
		events.clear();
		onEdt(() -> table.refresh(true));
		// A last row of Integer.MAX_VALUE marks a single whole-table data change.
		assertEquals(List.of(Integer.MAX_VALUE), events);
		assertEquals(4, table.getRowCount());
	}

	@Test
	void clickOnHandleOpensAndClosesNodeKeepingSelection() throws Exception
	{
		onEdt(() -> {
			table.selectRow(1);
			clickHandle(0);
		});
		assertTrue(tree.isExpanded(0));
		assertEquals(4, table.getRowCount());
		// Opening Fruit moves the selected Bread from row 1 to row 3, and closing it moves Bread
		// back.
		assertEquals(3, table.getSelectedRow());
		onEdt(() -> clickHandle(0));
		assertEquals(2, table.getRowCount());
		assertEquals(1, table.getSelectedRow());
	}

	@Test
	void listenersAndItems() throws Exception
	{
		List<Object> told = new ArrayList<>();
		table.setRowListener((row, item) -> told.add(row + ":" + ((Object[])item)[1]));
		table.setCellListener((row, column, value) -> told.add(row + "," + column + "=" + value));
		onEdt(() -> {
			assertTrue(table.editCellAt(1, 1));
			((JTextField)table.getEditorComponent()).setText("9");
			table.getCellEditor().stopCellEditing();
		});
		// The row listener is told before the cell listener, both with row 1 and the new text 9.
		assertEquals(List.of("1:9", "1,1=9"), told);
		assertEquals("9", ((Object[])table.getItemAt(1))[1]);

		// getItem counts collapsed children, so item 1 is Apple while visible row 1 holds Bread,
		// which is item 3 and is what setItem(3) replaces.
		assertEquals("Apple", ((Object[])table.getItem(1))[0]);
		assertEquals("Bread", ((Object[])table.getItemAt(1))[0]);
		Object[] rye = { "Rye", "4" };
		table.setItem(3, rye);
		assertSame(rye, table.getItemAt(1));
	}
}
