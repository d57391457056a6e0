package SolriRex;

/**
 * The declared type (java.sql.Types) and size a value is evaluated for.
 */
interface ResultColumn
{
	/**
	 * A java.sql.Types constant, such as Types.VARCHAR.
	 */
	int getDataType();

	int getColumnSize();
}
