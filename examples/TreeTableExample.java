/*
 * Builds a small tree of items and shows it, on the Swing event thread, in a SelectableTable with
 * an "Item" and a "Count" column. It also prints every cell edit the table reports through its
 * listener. The root holds a plain string, and each other node holds an array with two values.
 */
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import SolriRex.SelectableTable;
import SolriRex.TableModel;

/**
 * Opens a window with a SelectableTable over a few nested items.
 */
public class TreeTableExample
{
	public static void main(String[] args)
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Items");
		DefaultMutableTreeNode fruit = new DefaultMutableTreeNode(new Object[] { "Fruit", "5" });
		fruit.add(new DefaultMutableTreeNode(new Object[] { "Apple", "3" }));
		fruit.add(new DefaultMutableTreeNode(new Object[] { "Pear", "2" }));
		DefaultMutableTreeNode bread = new DefaultMutableTreeNode(new Object[] { "Bread", "1" });
		bread.add(new DefaultMutableTreeNode(new Object[] { "Rye", "1" }));
		root.add(fruit);
		root.add(bread);
		root.add(new DefaultMutableTreeNode(new Object[] { "Milk", "4" }));

		// The components are built inside invokeLater so Swing objects are created and shown on
		// the event dispatch thread; the tree is built beforehand on the main thread.
		SwingUtilities.invokeLater(() -> {
			SelectableTable table = new SelectableTable();
			table.setModel2(new TableModel(root, "Item", "Count"));
			table.initialize();
			// Prints the row, column and value each time the table calls the listener.
			table.setCellListener((row, column, value) -> System.out.println("row " + row + " column " + column + " = " + value));
			JFrame frame = new JFrame("SelectableTable");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(new JScrollPane(table));
			frame.setSize(320, 200);
			frame.setVisible(true);
		});
	}
}
