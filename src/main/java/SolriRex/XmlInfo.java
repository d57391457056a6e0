/*
 * Holds an XML type's schema flag, database, owning schema and schema collection as final public
 * fields set once in the constructor.
 */
package SolriRex;

/**
 * The schema information of an XML type.
 */
public class XmlInfo {
	public final int schemaPresent;
	public final String databaseName;
	public final String owningSchema;
	public final String schemaCollection;

	public XmlInfo(int schemaPresent, String databaseName, String owningSchema, String schemaCollection) {
		this.schemaPresent = schemaPresent;
		this.databaseName = databaseName;
		this.owningSchema = owningSchema;
		this.schemaCollection = schemaCollection;
	}
}
