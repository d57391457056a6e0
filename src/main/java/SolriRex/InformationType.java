package SolriRex;

/**
 * An information type of data classification.
 */
public class InformationType extends NamedEntry {
	/**
	 * Arguments go name first, then id.
	 */
	public InformationType(String name, String id) {
		super(name, id);
	}
}
