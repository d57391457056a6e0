package SolriRex;

/**
 * The sensitivity properties of one column.
 */
public class ColumnSensitivity {
	/**
	 * Held as given, not copied; the array is public.
	 */
	public final SensitivityProperty[] properties;

	public ColumnSensitivity(SensitivityProperty[] properties) {
		this.properties = properties;
	}
}
