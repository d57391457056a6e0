package SolriRex;

/**
 * A sensitivity label and information type with its rank.
 */
public class SensitivityProperty {
	public final SensitivityLabel label;
	public final InformationType informationType;
	public final int rank;

	/**
	 * Fields are final and are not checked; label or informationType may be null.
	 */
	public SensitivityProperty(SensitivityLabel label, InformationType informationType, int rank) {
		this.label = label;
		this.informationType = informationType;
		this.rank = rank;
	}
}
