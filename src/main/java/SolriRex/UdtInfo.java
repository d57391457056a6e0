/*
 * Holds a CLR user-defined type's length, database, schema, type and assembly names as final
 * public fields, set once in the constructor and read directly.
 */
package SolriRex;

/**
 * The type information of a CLR user-defined type.
 */
public class UdtInfo {
	public final int maxLength;
	public final String databaseName;
	public final String schemaName;
	public final String typeName;
	public final String assemblyName;

	public UdtInfo(int maxLength, String databaseName, String schemaName, String typeName, String assemblyName) {
		this.maxLength = maxLength;
		this.databaseName = databaseName;
		this.schemaName = schemaName;
		this.typeName = typeName;
		this.assemblyName = assemblyName;
	}
}
