package SolriRex;

/**
 * The COLMETADATA token: the columns of the rows that follow.
 */
public class ColMetadataToken implements Token {
	/**
	 * Held as given, not copied, with one entry per column.
	 */
	public final ColumnMetadata[] columns;

	public ColMetadataToken(ColumnMetadata[] columns) {
		this.columns = columns;
	}
}
