package SolriRex;

/**
 * The DATACLASSIFICATION token: labels, information types and the sensitivity of each column.
 */
public class DataClassificationToken implements Token {
	public final SensitivityLabel[] labels;
	public final InformationType[] informationTypes;
	public final ColumnSensitivity[] columns;
	public final int rank;

	/**
	 * Keeps the arrays themselves, not copies, so later changes to them show through the token.
	 */
	public DataClassificationToken(SensitivityLabel[] labels, InformationType[] informationTypes, ColumnSensitivity[] columns, int rank) {
		this.labels = labels;
		this.informationTypes = informationTypes;
		this.columns = columns;
		this.rank = rank;
	}
}
