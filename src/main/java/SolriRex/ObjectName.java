package SolriRex;

/**
 * A multi-part object name such as server.database.schema.table.
 */
public class ObjectName {
	public String[] parts;

	/**
	 * Joins the parts with dots, without quoting: {"db","dbo","t"} gives "db.dbo.t".
	 */
	public String toText() {
		return String.join(".", parts);
	}
}
