/*
 * Holds one column's metadata, fixed at construction. Only encrypted and encryptionKey can change
 * afterwards; they stay false and null until code sets them for an encrypted column.
 */
package SolriRex;

/**
 * The metadata of one column of a COLMETADATA token.
 */
public class ColumnMetadata {
	public final long userType;
	public final int flags;
	public final TypeInfo typeInfo;
	public final String[] tableName;
	public final String columnName;
	public boolean encrypted;
	public byte[] encryptionKey;

	public ColumnMetadata(long userType, int flags, TypeInfo typeInfo, String[] tableName, String columnName) {
		this.userType = userType;
		this.flags = flags;
		this.typeInfo = typeInfo;
		this.tableName = tableName;
		this.columnName = columnName;
	}
}
