package SolriRex;

/**
 * Makes object names from their parts.
 */
public class NameParts {
	/**
	 * Null or empty parts give no name. The array is stored as given.
	 */
	public static ObjectName toName(String[] parts) {
		if (parts == null || parts.length == 0) {
			return null;
		}
		ObjectName name = new ObjectName();
		name.parts = parts;
		return name;
	}
}
