package SolriRex;

/**
 * The TABNAME token: the names of the tables of a result.
 */
public class TableNameToken implements Token {
	/**
	 * One entry for each table named in the result's TABNAME token.
	 */
	public final TableName[] tableNames;

	public TableNameToken(TableName[] tableNames) {
		this.tableNames = tableNames;
	}
}
