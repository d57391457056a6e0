package SolriRex;

/**
 * A sensitivity label of data classification.
 */
public class SensitivityLabel extends NamedEntry {
	/**
	 * Adds nothing to NamedEntry; the type alone marks the entry as a label.
	 */
	public SensitivityLabel(String name, String id) {
		super(name, id);
	}
}
