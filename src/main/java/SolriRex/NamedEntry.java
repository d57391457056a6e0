package SolriRex;

/**
 * An entry known by name and id.
 */
public class NamedEntry {
	/**
	 * Both fields are final, and neither is checked for null.
	 */
	public final String name;
	public final String id;

	public NamedEntry(String name, String id) {
		this.name = name;
		this.id = id;
	}
}
